/*
 * Bottom bar of the play screen with three buttons: change-rings, with a badge showing the uses
 * left; more-games, which is kept hidden; and change-theme. Releasing the change-rings button
 * spends a use and asks the parent PlayScreen to change the rings; at zero uses it asks for a
 * rewarded video instead. rewardVideos, loadData and resetGame(true) set the count back to one.
 * highLight and stophighLight pulse the button through its scale, and hideFeature hides and
 * disables it.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;
import landarex.puzzle.colorrings.utils.Settings;

public class GroupBot extends Group {

    /**
     * Read while the field initializers run, so the skin must already be loaded when a GroupBot is
     * built.
     */
    private Skin skin = CoreAssets.getInstance().getSkin();
    private Image delete;
    private Image number;
    private Label time;
    private Group gButton;
    private Image moreGame;
    private Image changeBg;
    /**
     * Uses left before a release asks for a rewarded video instead. It starts at one and stops at
     * zero, because at zero the decrement branch is skipped.
     */
    private int timeChangeRings = 1;
    private Sound newRingSound;
    private Sound thungrac;
    private PlayScreen parent;

    public GroupBot(final PlayScreen parent) {
        this.parent = parent;
        initGui();
    }

    private void initGui() {
        delete = new Image(skin, "del");
        number = new Image(skin, "number");
        moreGame = new Image(skin, "moregames");
        changeBg = new Image(skin, "changethemes");

        // The height is a sixth of the screen plus one button height. A 1200 screen and a 100
        // button give 200 + 100 = 300, so the button below sits at 300 - 100 - 10 = 190.
        setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT / 6 + delete.getHeight());

        delete.setOrigin(Align.center);
        number.setOrigin(Align.center);

        time = new Label(timeChangeRings + "", CoreAssets.getInstance().getSkin());
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        style.fontColor = Color.WHITE;
        time.setStyle(style);
        time.setSize(time.getPrefWidth(), time.getPrefHeight());
        Container<Label> container = new Container<Label>(time);
        container.setTransform(true);
        container.setOrigin(container.getWidth() / 2, container.getHeight() / 2);
        // Shrinks by the label-to-badge width ratio: a 20-wide label on an 80-wide badge gives
        // scaleBy(-0.25), so the scale becomes 0.75.
        container.scaleBy(-(time.getWidth() / number.getWidth()));

        // The delete image, badge and count share one group, so press scaling, highlighting and
        // fading act on them together and the listener covers them all.
        gButton = new Group();
        gButton.setSize(delete.getWidth(), delete.getHeight());
        gButton.setOrigin(gButton.getWidth() / 2, gButton.getHeight() / 2);
        gButton.addActor(delete);

        gButton.addActor(number);

        gButton.addActor(container);

        gButton.setPosition(Configurations.REAL_SCREEN_WIDTH / 2 - gButton.getWidth() / 2, getHeight()
                - delete.getHeight() - 10);

        moreGame.setPosition(0, gButton.getY() + gButton.getHeight() / 2 - moreGame.getHeight() / 2);
        changeBg.setPosition(Configurations.REAL_SCREEN_WIDTH - changeBg.getWidth(), gButton.getY() + gButton.getHeight() / 2 - changeBg.getHeight() / 2);
        delete.setPosition(0, 0);
        // Coordinates here are local to gButton. The badge's right edge meets the button's
        // horizontal centre, and its middle sits a quarter of the way up.
        number.setPosition(delete.getX() + delete.getWidth() / 2 - number.getWidth(), delete.getY() + delete.getHeight() * 1 / 4 - number.getHeight() / 2);
        container.setPosition(number.getX() + number.getWidth() / 2 - container.getWidth() / 2,
                number.getY() + number.getHeight() / 2 - container.getHeight() / 2);

        gButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    gButton.addAction(Actions.scaleBy(0.2f, 0.2f, 0.05f, Interpolation.exp5In));
                    // newRingSound is assigned further down in initGui, which finishes before any
                    // touch can arrive.
                    if (Settings.get().isSoundOn()) {
                        newRingSound.play(1, 1, 0);
                    }

                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                    int pointer, int button) {
                if (pointer == 0) {
                    gButton.addAction(Actions.scaleTo(1, 1, 0.05f, Interpolation.exp5Out));
                    if (timeChangeRings == 0) {

                        // With no uses left, a release asks the parent for a rewarded video and
                        // halves the button's alpha when that call returns false; the button stays
                        // touchable.
                        if (!parent.showAdsRewardVideo(1)) {
                            gButton.getColor().a = 0.5f;

                        }

                    } else {
                        // The parent changes the rings before the count drops and the label shows
                        // the new value.
                        parent.changeRings();
                        timeChangeRings--;
                        time.setText(timeChangeRings + "");
                    }
                }

            }
        });

        newRingSound = CoreAssets.getInstance().getSound(CoreAssets.S_NEWRING);

        thungrac = CoreAssets.getInstance().getSound(CoreAssets.S_THUNGRAC);

        moreGame.setAlign(Align.center);

        changeBg.setAlign(Align.center);

        moreGame.setOrigin(moreGame.getWidth() / 2, moreGame.getHeight() / 2);

        changeBg.setOrigin(changeBg.getWidth() / 2, changeBg.getHeight() / 2);

        // scene2d hit detection skips invisible actors, so this listener gets no touches while the
        // button is hidden.
        moreGame.setVisible(false);

        moreGame.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    moreGame.addAction(Actions.scaleBy(0.2f, 0.2f, 0.05f, Interpolation.exp5In));
                    parent.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    moreGame.addAction(Actions.scaleTo(1f, 1f, 0.05f, Interpolation.exp5Out));
                    if (MainGame.getInstance().getControl() != null) {
                        MainGame.getInstance().getControl().openDevRepo();
                    }
                }
            }
        });

        changeBg.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    changeBg.addAction(Actions.scaleBy(0.2f, 0.2f, 0.05f, Interpolation.exp5In));
                    parent.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    changeBg.addAction(Actions.scaleTo(1f, 1f, 0.05f, Interpolation.exp5Out));
                    parent.changeBackgroundOverlay();
                }
            }
        });

        addActor(gButton);
        addActor(moreGame);
        addActor(changeBg);

    }

    /**
     * Clears any running press or highlight action before restoring scale and alpha; touchability
     * set by hideFeature is left as it is.
     */
    public void resetGame(boolean resetRing) {
        if (resetRing) {
            timeChangeRings = 1;
            time.setText(timeChangeRings + "");
        }
        gButton.clearActions();
        gButton.setScale(1);
        gButton.addAction(Actions.sequence(Actions.alpha(1)));
        addActor(gButton);
        gButton.toFront();
    }

    /**
     * Restores one use and undoes the half-alpha dimming applied when the video request returned
     * false.
     */
    public void rewardVideos() {
        timeChangeRings = 1;
        time.setText(timeChangeRings + "");
        gButton.getColor().a = 1;
    }

    /**
     * The data argument is not read; this sets one use whatever was saved.
     */
    public void loadData(GameData data) {
        timeChangeRings = 1;
        time.setText(timeChangeRings + "");
    }

    /**
     * Hiding sets alpha to zero and disables touch; showing restores both.
     */
    public void hideFeature(boolean hide) {

        if (hide) {
            gButton.getColor().a = 0;
            gButton.setTouchable(Touchable.disabled);
        } else {
            gButton.getColor().a = 1;
            gButton.setTouchable(Touchable.enabled);
            gButton.addAction(Actions.alpha(1, 1));
        }
    }

    /**
     * Clears other actions first, so the pulse (growing to 1.2 over one second, then back over one
     * second) is not mixed with a press scale.
     */
    public void highLight() {
        gButton.clearActions();

        gButton.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1, Interpolation.exp10),
                Actions.scaleTo(1f, 1f, 1f, Interpolation.exp10)));

        if (Settings.get().isSoundOn()) {
            thungrac.play(1, 1, 0);
        }
    }

    public void stophighLight() {
        gButton.clearActions();

        gButton.addAction(Actions.scaleTo(1f, 1f, 1.5f, Interpolation.exp10));

    }

    /**
     * Writes nothing to game, which matches loadData ignoring the saved data.
     */
    public void saveData(GameData game) {
    }

}
