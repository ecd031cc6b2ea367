/*
 * Lays out a row of share, rate and leaderboard buttons in a strip as wide as the real screen and
 * as tall as the decoration image. Each button grows on a first-pointer press and plays the play
 * screen's click sound, then shrinks on release. Share and rate call the platform control only
 * after the shrink finishes, while leaderboard calls it at once. Each release also logs a click
 * event through that control when one exists. addScaleAnimation starts an endless pulse on share
 * and leaderboard, and updateButton stops it and resets the scale.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;

public class ShareRateLeaderGroup extends Group {
    private PlayScreen playScreen;

    private Image shareButton;
    private Image rateButton;
    private Image leaderButton;
    private Image bgdeco;

    public ShareRateLeaderGroup(PlayScreen ps) {
        this.playScreen = ps;

        shareButton = new Image(CoreAssets.getInstance().getSkin(),"share");
        rateButton  = new Image(CoreAssets.getInstance().getSkin(),"rate");
        leaderButton = new Image(CoreAssets.getInstance().getSkin(),"leaderboard");
        // The decoration is never added as a child; it only supplies the size and position the
        // buttons are laid out against.
        bgdeco = new Image(CoreAssets.getInstance().getSkin(),"deco");
        addActor(shareButton);
        addActor(rateButton);
        addActor(leaderButton);
        // The strip takes the decoration's height, so buttons centred on its middle fit inside the
        // group.
        setSize(Configurations.REAL_SCREEN_WIDTH,bgdeco.getHeight());

        bgdeco.setPosition(getWidth()/2 - bgdeco.getWidth()/2,0);

        // Share sits 100 units in from the decoration's left, rate at its centre, leaderboard 100
        // in from its right. For example, a 900-wide decoration in a 1080-wide strip lands at x
        // 90, putting share at 190 and a 120-wide leaderboard at 90 + 900 - 120 - 100 = 770.
        shareButton.setPosition(bgdeco.getX() + 100,bgdeco.getY() + bgdeco.getHeight()/2 - shareButton.getHeight()/2);
        rateButton.setPosition(bgdeco.getX() + bgdeco.getWidth()/2 - rateButton.getWidth()/2,bgdeco.getY() + bgdeco.getHeight()/2 - rateButton.getHeight()/2);
        leaderButton.setPosition(bgdeco.getX() + bgdeco.getWidth() - leaderButton.getWidth() - 100,bgdeco.getY() + bgdeco.getHeight()/2 - leaderButton.getHeight()/2);
        // Each button gets a centred origin before its listener, so every scale action below
        // pivots on the button's middle.
        shareButton.setOrigin(Align.center);

        shareButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    shareButton.addAction(Actions.scaleBy(0.2f,0.2f,0.05f,Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    // Wrapping the call in the sequence makes share fire only after the 0.05 s
                    // shrink ends; this runnable checks for a null MainGame instance as well as a
                    // null control.
                    shareButton.addAction(Actions.sequence(Actions.scaleBy(-0.2f,-0.2f,0.05f,Interpolation.exp5Out), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (MainGame.getInstance() != null && MainGame.getInstance().getControl() != null){
                                MainGame.getInstance().getControl().shareApp();
                            }
                        }
                    })));
                    // Logging runs immediately, before the delayed share call, and needs a
                    // MainGame instance to exist.
                    if (MainGame.getInstance().getControl() != null) {
                        MainGame.getInstance().getControl().logEvent("Button", "Click", "Share on end game");
                    }
                }
            }
        });
        rateButton.setOrigin(Align.center);
        rateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    rateButton.addAction(Actions.scaleBy(0.2f,0.2f,0.05f,Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    // Same pattern as share: the rate page opens once the shrink completes.
                    rateButton.addAction(Actions.sequence(Actions.scaleBy(-0.2f,-0.2f,0.05f,Interpolation.exp5Out),Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (MainGame.getInstance().getControl() != null){
                                MainGame.getInstance().getControl().openAppToRate();
                            }
                        }
                    })));
                    if (MainGame.getInstance().getControl() != null) {
                        MainGame.getInstance().getControl().logEvent("Button", "Click", "rate on end game");
                    }
                }
            }
        });
        leaderButton.setOrigin(Align.center);
        leaderButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    leaderButton.addAction(Actions.scaleBy(0.2f,0.2f,0.05f, Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0){
                    // Leaderboard opens straight away, while the shrink is still running.
                    leaderButton.addAction(Actions.scaleBy(-0.2f,-0.2f,0.05f,Interpolation.exp5Out));
                    if (MainGame.getInstance().getControl() != null){
                        MainGame.getInstance().getControl().showLeaderBoard();
                        // Nested inside the first check, so the event is logged only when the
                        // leaderboard was opened.
                        if (MainGame.getInstance().getControl() != null) {
                            MainGame.getInstance().getControl().logEvent("Button", "Click", "Leaderboard on end game");
                        }
                    }

                }
            }
        });
    }

    /**
     * Pulses leaderboard and share forever: grow by 0.2 over 0.5 s, then shrink by 0.2 over 0.5 s,
     * a one-second cycle that ends at the starting scale. scaleBy is relative, so a press during
     * the pulse adds its own 0.2 on top.
     */
    public void addScaleAnimation(){
        // Clearing first stops repeated calls from stacking pulses into larger swings.
        leaderButton.clearActions();
        leaderButton.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.2f,0.2f,0.5f),Actions.scaleBy(-0.2f,-0.2f,0.5f))));

        shareButton.clearActions();
        shareButton.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.2f,0.2f,0.5f),Actions.scaleBy(-0.2f,-0.2f,0.5f))));
    }

    /**
     * Drops any press animation left on the three buttons and sets them back to scale 1, so the
     * row opens at rest.
     */
    public void updateButton(){
        // The reset to 1 is needed because a cleared scaleBy keeps whatever partial scale it had
        // reached.
        for (Image button : new Image[]{shareButton, rateButton, leaderButton}) {
            button.clearActions();
            button.setScale(1);
        }
    }
}
