/*
 * Builds a full-world rate panel that lays out a dimmed backdrop, a smaller backdrop with the
 * SCORE title and value, and two buttons, by absolute y-up coordinates in the 1080x1920 world.
 * Both buttons play PlayScreen's button sound and start the same fade-and-remove; the rate button
 * also asks the platform control, when there is one, to open the rating page and logs the click.
 * updateScore can be called any time after construction and re-centres the value for its new
 * width.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;

/**
 * Rate panel over the board: the score on the small backdrop, a rate button that opens the store
 * page, and a continue button that closes the panel.
 */
public class GroupRate extends Group {
    /**
     * The panel itself; close() runs its fade and removal on it.
     */
    private Group root = this;
    private Image bgmenu;
    private Image smallbg;
    private Image rateButton;
    private Image mContinue;
    private Label scoreValue;

    public GroupRate(final PlayScreen ps) {
        setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        // Since the panel is as large as the world, this works out to (0, 0): 1080/2 - 1080/2 = 0.
        setPosition(Configurations.REAL_SCREEN_WIDTH / 2 - getWidth() / 2, Configurations.REAL_SCREEN_HEIGHT / 2 - getHeight() / 2);
        bgmenu = new Image(CoreAssets.getInstance().getSkin(), "bgmenu");
        // Covers the whole world as the panel's bottom child, so a tap that misses the buttons
        // lands on it rather than on actors behind the panel.
        bgmenu.setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        smallbg = new Image(CoreAssets.getInstance().getSkin(), "smallbg");
        rateButton = new Image(CoreAssets.getInstance().getSkin(), "rate");
        mContinue = new Image(CoreAssets.getInstance().getSkin(), "continue");
        // One style is shared by the title and the value, so both use the same font and colour.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        labelStyle.fontColor = Color.valueOf("ffb300");
        Label score = new Label("SCORE", labelStyle);
        // Sized to its preferred size so the centring below uses its real text width.
        score.setSize(score.getPrefWidth(), score.getPrefHeight());
        scoreValue = new Label("0", labelStyle);
        // Centred origins make any scale or rotation of the buttons happen about their middle.
        rateButton.setOrigin(Align.center);
        mContinue.setOrigin(Align.center);
        // Add order is draw order and reverse hit order: the backdrops first, the buttons last and
        // on top.
        addActor(bgmenu);
        addActor(smallbg);
        addActor(score);
        addActor(scoreValue);
        addActor(rateButton);
        addActor(mContinue);

        bgmenu.setPosition(0, 0);
        // With no duration the alpha is set on the next act, leaving the board faintly visible
        // behind.
        bgmenu.addAction(Actions.alpha(0.95f));
        smallbg.setPosition(getWidth() / 2 - smallbg.getWidth() / 2, 1100);
        // The title sits 30 units below the top edge of the small backdrop.
        score.setPosition(getWidth() / 2 - score.getWidth() / 2, smallbg.getY() + smallbg.getHeight() - score.getHeight() - 30);
        rateButton.setPosition(getWidth() / 2 - rateButton.getWidth() / 2, 800);
        mContinue.setPosition(getWidth() / 2 - mContinue.getWidth() / 2, 450);
        // Gives the value label its size and position; until then it has neither.
        updateScore("0");

        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ps.playButton();
                // The panel closes before the store page is requested, so it is gone when play
                // resumes.
                close();
                // Without a platform control the rate button only closes the panel.
                if (MainGame.getInstance().getControl() != null) {
                    MainGame.getInstance().getControl().openAppToRate();
                    MainGame.getInstance().getControl().logEvent("Button", "Click", "rate on rate panel");
                }
            }
        });
        mContinue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ps.playButton();
                close();
            }
        });
    }

    /**
     * Resizes to the preferred size before centring: a value 200 wide gets x = 540 - 100 = 440, 40
     * units above the small backdrop's bottom.
     */
    public void updateScore(String score) {
        scoreValue.setText(score);
        scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
        scoreValue.setPosition(getWidth() / 2 - scoreValue.getWidth() / 2, smallbg.getY() + 40);
    }

    /**
     * Fades the panel out and takes it off the stage; showRateApp sets the alpha back to 1.
     */
    private void close() {
        root.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.removeActor()));
    }
}
