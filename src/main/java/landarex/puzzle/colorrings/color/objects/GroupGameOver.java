/*
 * Builds the game-over overlay. It has a panel with the animated round score and the stored best
 * score, a rate/share group, and a play button that restarts the game. It also holds a hidden
 * promotional image whose listener opens a download link. PlayScreen creates the overlay and then
 * calls updateScore with the round's score. That call refreshes the best value and starts a worker
 * thread, which counts the displayed score up from zero and posts every label change to the render
 * thread. When the round score is nonzero, the thread then plays the game-over sound and may show
 * a full-screen ad. Releasing the play button removes the overlay and calls resetGame on the
 * screen.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;
import landarex.puzzle.colorrings.utils.Settings;

public class GroupGameOver extends Group {

    /**
     * Gives the anonymous listeners a handle to this group so they can remove it.
     */
    private Group root = this;
    private PlayScreen screen;
    Image tGameOver;
    Image smallbg;
    Image bgmenu;
    private Sound s_click;
    public Sound s_gameover;
    ShareRateLeaderGroup groupRateShare;
    private Image bgdeco;
    Label score;
    Label scoreValue;
    Label best;
    Label bestValue;
    private Container<Label> conScoreValue;
    Image playButton;

    public GroupGameOver(final PlayScreen screen){
        this.screen = screen;
        setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        setPosition(Configurations.REAL_SCREEN_WIDTH/2-getWidth()/2, Configurations.REAL_SCREEN_HEIGHT/2-getHeight()/2);
        tGameOver = new Image(CoreAssets.getInstance().getSkin(), "colorads");
        smallbg = new Image(CoreAssets.getInstance().getSkin(), "smallbg");
        bgmenu = new Image(CoreAssets.getInstance().getSkin(), "bgmenu");
        s_click = CoreAssets.getInstance().getSound("sounds/click.wav");
        s_gameover = CoreAssets.getInstance().getSound("sounds/gameover.wav");
        groupRateShare = new ShareRateLeaderGroup(screen);
        bgdeco = new Image(CoreAssets.getInstance().getSkin(), "decosmall");
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        labelStyle.fontColor = Color.valueOf("ffb300");

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        labelStyle2.fontColor = Color.valueOf("ffb300");
        Label.LabelStyle labelStyle3 = new Label.LabelStyle();
        labelStyle3.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        labelStyle3.fontColor = Color.valueOf("d304da");
        Label.LabelStyle labelStyle4 = new Label.LabelStyle();
        labelStyle4.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        labelStyle4.fontColor = Color.valueOf("d304da");
        score = new Label("SCORE", CoreAssets.getInstance().getSkin());
        score.setStyle(labelStyle);
        score.setSize(score.getPrefWidth(), score.getPrefHeight());
        // Starts out showing the high score; updateScore overwrites it with the round's score as
        // the count-up proceeds.
        scoreValue = new Label(Settings.get().getHighScore()+"", CoreAssets.getInstance().getSkin());
        scoreValue.setStyle(labelStyle2);
        scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
        best = new Label("BEST", CoreAssets.getInstance().getSkin());
        best.setStyle(labelStyle3);
        best.setSize(best.getPrefWidth(), best.getPrefHeight());
        bestValue = new Label(Settings.get().getHighScore()+"", CoreAssets.getInstance().getSkin());
        bestValue.setStyle(labelStyle4);
        bestValue.setSize(bestValue.getPrefWidth(), bestValue.getPrefHeight());
        // The container wraps the score label so it is positioned as one actor; initPos and the
        // count-up both move the container rather than the label.
        conScoreValue = new Container<Label>(scoreValue);
        conScoreValue.setTransform(true);
        conScoreValue.setOrigin(conScoreValue.getWidth()/2, conScoreValue.getHeight()/2);
        playButton = new Image(CoreAssets.getInstance().getSkin(), "play");
        addActor(bgmenu);
        addActor(tGameOver);
        addActor(smallbg);
        addActor(groupRateShare);
        addActor(bgdeco);
        addActor(playButton);
        addActor(score);
        addActor(best);
        addActor(conScoreValue);
        addActor(bestValue);
        playButton.setOrigin(Align.center);
        // Hidden from the start, and nothing in this class makes it visible again.
        tGameOver.setVisible(false);

        tGameOver.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first touch pointer reacts, so a second finger does not retrigger the
                // press animation.
                if (pointer==0){
                    tGameOver.addAction(Actions.scaleBy(0.2f,0.2f, 0.05f, Interpolation.exp5In));
                    screen.playButton();
                }
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer==0){
                    tGameOver.addAction(Actions.scaleBy(-0.2f,-0.2f, 0.05f, Interpolation.exp5Out));
                    // The control object may be null, so each call to it checks first.
                    if (MainGame.getInstance().getControl()!=null)
                        MainGame.getInstance().getControl().showDownloadLink();
                    if (MainGame.getInstance().getControl()!=null)
                        MainGame.getInstance().getControl().logEvent("Game over", "click", "Click to Merger ads");
                }
            }
        });

        playButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer==0){
                    playButton.addAction(Actions.scaleBy(0.2f,0.2f, 0.05f, Interpolation.exp5In));
                    screen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer==0){
                    playButton.addAction(Actions.scaleBy(-0.2f,-0.2f, 0.05f, Interpolation.exp5Out));
                    // Removes the overlay before resetGame, so the new round starts without it on
                    // top.
                    root.remove();
                    screen.resetGame();
                }
            }
        });
        initPos();
    }

    /**
     * Lays out the actors from fixed y values; each x centres an actor horizontally in the group.
     */
    private void initPos() {
            bgmenu.setSize(getWidth(), getHeight());
            bgmenu.setPosition(0, 0);
            bgdeco.setPosition(getWidth()/2-bgdeco.getWidth()/2, 435);
            // Centres the play button vertically inside the decorative backing placed at y 435.
            playButton.setPosition(getWidth()/2-playButton.getWidth()/2, bgdeco.getY()+bgdeco.getHeight()/2-playButton.getHeight()/2);

            // A centre origin makes the press scaling grow evenly on all sides.
            tGameOver.setOrigin(Align.center);
        tGameOver.setPosition(getWidth() / 2 - tGameOver.getWidth() / 2, 1280);
            // Places the small panel directly below the promo image, so the panel's top edge meets
            // y 1280.
            smallbg.setPosition(getWidth() / 2 - smallbg.getWidth() / 2, tGameOver.getY() - smallbg.getPrefHeight());
            score.setPosition(getWidth() / 2 - score.getWidth() / 2, smallbg.getY() + smallbg.getHeight() - score.getHeight() - 25);
            conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2, smallbg.getY() + 75);
            // BEST sits 20 units below the panel, and its value one label height plus 15 units
            // lower.
            best.setPosition(getWidth() / 2 - best.getWidth() / 2, smallbg.getY() - best.getHeight() - 20);
            bestValue.setPosition(getWidth() / 2 - bestValue.getWidth() / 2, best.getY() - best.getHeight() - 15);

            groupRateShare.setPosition(getWidth() / 2 - groupRateShare.getWidth() / 2, 650);
    }


    public void updateScore(final String score) {
        // The best value is read from Settings, so any new high score must already be stored there
        // before this call.
        bestValue.setText(Settings.get().getHighScore() + "");
        bestValue.setSize(bestValue.getPrefWidth(), bestValue.getPrefHeight());
        bestValue.setPosition(getWidth() / 2 - bestValue.getWidth() / 2, best.getY() - best.getHeight() - 15);
        if (MainGame.getInstance().getControl() != null)
            MainGame.getInstance().getControl().logEvent("Game Over", "Score", score);
        // Counts the score up on a worker thread; label updates are posted to the render thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A score string that is not a whole number throws here, which ends the worker
                // thread before any label change.
                final long newScore = Long.parseLong(score);
                // A zero score skips the count-up; in that case the game-over sound and the
                // full-screen ad further down are not reached.
                if (newScore == 0) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            scoreValue.setText(0);
                        }
                    });
                } else {
                    // delta is the integer share of 1600 ms per unit of score, and step is 5% of
                    // the score with a minimum of 1. For a score of 8, delta is 200 and step
                    // rounds down to 0 and becomes 1, giving nine ticks from 0 to 8 about 100 ms
                    // apart. For 240, delta is 6 and step is 12, giving 21 ticks at the 10 ms
                    // floor.
                    long delta = 1600 / newScore;
                    long step = newScore * 5 / 100;
                    if (step == 0)
                        step = 1;
                    long current = 0;
                    while (current <= newScore) {
                        final String value = current + "";
                        // The final tick always clicks. Earlier ticks click only on multiples of
                        // 20; with step 12 that means 0, 60, 120 and 180.
                        if (current >= newScore) {
                            if (Settings.get().isSoundOn())
                                s_click.play(0.5f, 1f, 0f);
                        } else {
                            if (current % 20 == 0) {
                                if (Settings.get().isSoundOn())
                                    s_click.play(0.5f, 1f, 0f);
                            }
                        }
                        // The sleep is shortened by 100 ms; when nothing positive is left, the
                        // pause falls back to 10 ms.
                        long delta2 = delta - 100;
                        try {
                            if (delta2 > 0) {
                                Thread.sleep(delta2);
                            } else {
                                Thread.sleep(10);
                            }
                        } catch (InterruptedException e1) {
                            // An interrupt is only printed, and the count-up carries on.
                            e1.printStackTrace();
                        }
                        // Only this worker thread takes the lock; the posted runnables run later
                        // on the render thread without holding it.
                        synchronized (scoreValue) {
                            // Each tick captures its own value string, and a value at or past the
                            // score is clamped to the exact score.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (Long.parseLong(value) >= newScore) {
                                        scoreValue.setText(newScore + "");
                                    } else {
                                        scoreValue.setText(value);
                                    }
                                    scoreValue.setSize(scoreValue.getPrefWidth(),
                                            scoreValue.getPrefHeight());
                                    // Recentres the container because the label's width changes
                                    // with the number of digits.
                                    conScoreValue.setPosition(getWidth() / 2
                                            - conScoreValue.getWidth() / 2, smallbg.getY() + 75);
                                }
                            });
                            current += step;
                        }
                    }
                    // The loop can step past the score without landing on it; for 250 with step 12
                    // it stops at 240. This final post therefore always shows the exact score.
                    synchronized (scoreValue) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                scoreValue.setText(newScore + "");
                                scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
                                conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2,
                                        smallbg.getY() + 75);
                            }
                        });
                    }
                    if (Settings.get().isSoundOn())
                        s_gameover.play(1f, 1f, 0f);
                    // Shows a full-screen ad only when a control object exists and reports that
                    // one is available.
                    if (MainGame.getInstance().getControl() != null
                            && MainGame.getInstance().getControl().isAdsFullAvailable()) {
                        MainGame.getInstance().getControl().showAdsFullScreen();
                    }
                }
            }
        }).start();
        // Runs on the calling thread right after the worker starts, so the flag is set before the
        // count-up finishes.
        Settings.get().setGameOver(true);
    }

}
