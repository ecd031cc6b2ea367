/*
 * Builds the pause overlay: a full-screen group with a restart button, a share/rate row, a
 * continue button on a decoration, and a promo image that starts hidden. Each button grows by 0.2
 * when button 0 is pressed and calls the screen's playButton hook, then acts on release. Restart
 * removes the overlay at once and resets the game, while continue shrinks first and only then
 * removes the overlay and may show a full-screen ad. update only forwards to the share/rate row.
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

public class GroupPause extends Group {

    /**
     * Lets the anonymous listeners, where this means the listener, remove the overlay.
     */
    private Group root = this;
    private PlayScreen playScreen;
    private Image tPause;
    private Image bgmenu;
    private Image restart;
    private Image mContinue;
    private ShareRateLeaderGroup shareRateLeaderPauseGroup;
    private Image bgdeco;

    public GroupPause(final PlayScreen playScreen) {
        setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        setPosition(0, 0);
        this.playScreen = playScreen;
        tPause = new Image(CoreAssets.getInstance().getSkin(), "colorads");
        bgmenu = new Image(CoreAssets.getInstance().getSkin(), "bgmenu");
        bgmenu.setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        restart = new Image(CoreAssets.getInstance().getSkin(), "restart");
        mContinue = new Image(CoreAssets.getInstance().getSkin(), "continue");
        shareRateLeaderPauseGroup = new ShareRateLeaderGroup(playScreen);
        restart.setOrigin(Align.center);
        mContinue.setOrigin(Align.center);
        bgdeco = new Image(CoreAssets.getInstance().getSkin(), "decosmall");
        // Added in this order, so the background draws under everything and the continue button
        // draws over its decoration.
        addActor(bgmenu);
        addActor(tPause);
        addActor(restart);
        addActor(shareRateLeaderPauseGroup);
        addActor(bgdeco);
        addActor(mContinue);
        bgmenu.setPosition(0, 0);
        tPause.setPosition(getWidth() / 2 - tPause.getWidth() / 2, 1240);
        tPause.setOrigin(Align.center);
        // While hidden it is skipped by scene2d hit testing, so its listener gets no touches until
        // something makes it visible.
        tPause.setVisible(false);
        tPause.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (button == 0) {
                    tPause.addAction(Actions.scaleBy(+0.2f, +0.2f, 0.05f, Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // On release it opens the download link and logs the click, each only when a
                // platform control exists.
                if (button == 0) {
                    tPause.addAction(Actions.scaleBy(-0.2f, -0.2f, 0.05f, Interpolation.exp5Out));
                    if (MainGame.getInstance().getControl() != null) {
                        MainGame.getInstance().getControl().showDownloadLink();
                    }
                    if (MainGame.getInstance().getControl() != null) {
                        MainGame.getInstance().getControl().logEvent("Game pause", "click", "Click to Merger ads");
                    }
                }
            }
        });
        restart.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (button == 0) {
                    restart.addAction(Actions.scaleBy(+0.2f, +0.2f, 0.05f, Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Restart removes the overlay before logging and resetting, without waiting for
                // the shrink to finish.
                if (button == 0) {
                    restart.addAction(Actions.scaleBy(-0.2f, -0.2f, 0.05f, Interpolation.exp5Out));
                    root.remove();
                    if (MainGame.getInstance().getControl() != null) {
                        MainGame.getInstance().getControl().logEvent("Game pause", "click", "Restart");
                    }
                    playScreen.resetGame();
                }
            }
        });
        mContinue.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (button == 0) {
                    mContinue.addAction(Actions.scaleBy(+0.2f, +0.2f, 0.05f, Interpolation.exp5In));
                    playScreen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The removal runs inside the sequence, so the 0.05 s shrink finishes before the
                // overlay leaves its parent; the ad shows only if the control reports one
                // available.
                if (button == 0) {
                    mContinue.addAction(Actions.sequence(
                            Actions.scaleBy(-0.2f, -0.2f, 0.05f, Interpolation.exp5Out),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    root.remove();
                                    if (MainGame.getInstance().getControl() != null) {
                                        if (MainGame.getInstance().getControl().isAdsFullAvailable()) {
                                            MainGame.getInstance().getControl().showAdsFullScreen();
                                        }
                                    }
                                }
                            })));
                }
            }
        });

        // Fixed heights stack the controls: restart at 860, the share row at 600, and the
        // decoration at 435 with continue centered on it vertically.
        restart.setPosition(getWidth() / 2 - restart.getWidth() / 2, 860);
        shareRateLeaderPauseGroup.setPosition(getWidth() / 2 - shareRateLeaderPauseGroup.getWidth() / 2, 600);
        bgdeco.setPosition(getWidth() / 2 - bgdeco.getWidth() / 2, 435);
        mContinue.setPosition(getWidth() / 2 - mContinue.getWidth() / 2, bgdeco.getY() + bgdeco.getHeight() / 2 - mContinue.getHeight() / 2);
    }

    /**
     * Forwards to the share/rate row so it can refresh its buttons.
     */
    public void update() {
        shareRateLeaderPauseGroup.updateButton();
    }
}
