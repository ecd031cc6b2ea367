/*
 * Builds the game-over panel: a full-screen group with a title, the round's score, the best score,
 * a badge for a new record, a share/rate row and a play button. The constructor creates and stacks
 * the actors, and initPos then lays them out top to bottom from two fixed heights. updateScore
 * takes the final score as a decimal string, updates the stored best, animates the badge, and
 * starts a thread that counts the score label up by posting text changes to the render thread.
 * Pressing play removes the panel and asks the screen to reset the game.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Configurations;
import landarex.puzzle.colorrings.utils.Settings;

public class GroupHighScore extends Group {
    /**
     * Kept so the anonymous listeners, where this means the listener, can remove the whole panel.
     */
    private Group root = this;
    private PlayScreen screen;
    Image tGameOver;
    Image smallbg;
    Image bgmenu;

    Image newImage;
    private Sound s_click;
    public Sound s_highscore;
    ShareRateLeaderGroup groupRateShare;
    private Image bgdeco;
    Label score;
    Label scoreValue;
    Label best;
    Label bestValue;
    /**
     * Wraps scoreValue with transform enabled, so the value can scale about the center origin set
     * in the constructor; the count-up re-centers this container, not the bare label.
     */
    private Container<Label> conScoreValue;
    public Sound newSound;
    Image playButton;

    public GroupHighScore(final PlayScreen screen) {
        this.screen = screen;
        setSize(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT);
        // The group is exactly screen-sized, so this centering always gives (0, 0).
        setPosition(Configurations.REAL_SCREEN_WIDTH / 2.0F - getWidth() / 2,
                Configurations.REAL_SCREEN_HEIGHT / 2.0F - getHeight() / 2);

        tGameOver = new Image(CoreAssets.getInstance().getSkin(), "newrecordtext");
        smallbg = new Image(CoreAssets.getInstance().getSkin(), "smallbg");
        bgmenu = new Image(CoreAssets.getInstance().getSkin(), "bgmenu");
        newImage = new Image(CoreAssets.getInstance().getSkin(), "new");
        newImage.setOrigin(Align.center);
        s_click = CoreAssets.getInstance().getSound("sounds/click.wav");
        s_highscore = CoreAssets.getInstance().getSound("sounds/highscore.mp3");
        // The share/rate row gets its scale animation once, here at construction.
        groupRateShare = new ShareRateLeaderGroup(screen);
        groupRateShare.addScaleAnimation();
        bgdeco = new Image(CoreAssets.getInstance().getSkin(), "decosmall");
        // Four separate styles in two colors: amber for the round's score and purple for the best.
        LabelStyle highScoreLabelStyle = new LabelStyle();
        highScoreLabelStyle.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        highScoreLabelStyle.fontColor = Color.valueOf("ffb300");

        LabelStyle highScoreLabelStyle2 = new LabelStyle();
        highScoreLabelStyle2.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        highScoreLabelStyle2.fontColor = Color.valueOf("ffb300");

        LabelStyle bestScoreLabelStyle = new LabelStyle();
        bestScoreLabelStyle.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        bestScoreLabelStyle.fontColor = Color.valueOf("d304da");

        LabelStyle bestScoreLabelStyle2 = new LabelStyle();
        bestScoreLabelStyle2.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        bestScoreLabelStyle2.fontColor = Color.valueOf("d304da");

        score = new Label("SCORE", CoreAssets.getInstance().getSkin());
        score.setStyle(highScoreLabelStyle);
        score.setSize(score.getPrefWidth(), score.getPrefHeight());
        // Starts out showing the stored best rather than the round's score; the count-up in
        // updateScore overwrites it.
        scoreValue = new Label("" + Settings.get().getHighScore(), CoreAssets.getInstance().getSkin());
        scoreValue.setStyle(highScoreLabelStyle2);
        scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
        best = new Label("BEST", CoreAssets.getInstance().getSkin());
        best.setStyle(bestScoreLabelStyle);
        best.setSize(best.getPrefWidth(), best.getPrefHeight());
        bestValue = new Label("" + Settings.get().getHighScore(), CoreAssets.getInstance().getSkin());
        bestValue.setStyle(bestScoreLabelStyle2);
        bestValue.setSize(bestValue.getPrefWidth(), bestValue.getPrefHeight());
        conScoreValue = new Container<Label>(scoreValue);
        conScoreValue.setTransform(true);
        conScoreValue.setOrigin(conScoreValue.getWidth() / 2, conScoreValue.getHeight() / 2);
        newSound = CoreAssets.getInstance().getSound("sounds/newHigh.mp3");
        playButton = new Image(CoreAssets.getInstance().getSkin(), "play");
        // Actors draw in the order they are added, so the menu background lies under everything
        // and the new badge, added last, draws on top.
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
        addActor(newImage);

        playButton.setOrigin(Align.center);
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (button == 0) {
                    playButton.addAction(Actions.scaleBy(+0.2f, +0.2f, 0.05f, Interpolation.exp5In));
                    screen.playButton();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (button == 0) {
                    playButton.addAction(Actions.scaleBy(-0.2f, -0.2f, 0.05f, Interpolation.exp5Out));
                    root.remove();
                    screen.resetGame();
                }
            }
        });

        initPos();
    }

    /**
     * Lays out from the title at y 1330 and the decoration at y 435; each later actor is placed
     * from one set before it, so the order of these lines matters. All actors are centered
     * horizontally except the badge, which sits 200 right of and 100 above the BEST label.
     */
    private void initPos() {
        bgmenu.setSize(getWidth(), getHeight());
        bgmenu.setPosition(0, 0);
        bgdeco.setPosition(getWidth() / 2 - bgdeco.getWidth() / 2, 435);
        playButton.setPosition(getWidth() / 2 - playButton.getWidth() / 2, bgdeco.getY() + bgdeco.getHeight() / 2 - playButton.getHeight() / 2);
        tGameOver.setOrigin(Align.center);
        tGameOver.setPosition(getWidth() / 2 - tGameOver.getWidth() / 2, 1330);
        smallbg.setPosition(getWidth() / 2 - smallbg.getWidth() / 2, tGameOver.getY() - smallbg.getPrefHeight() - 50);
        // SCORE sits 25 inside the top edge of smallbg, and its value sits 75 above smallbg's
        // bottom.
        score.setPosition(getWidth() / 2 - score.getWidth() / 2, smallbg.getY() + smallbg.getHeight() - score.getHeight() - 25);
        conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2, smallbg.getY() + 75);
        best.setPosition(getWidth() / 2 - best.getWidth() / 2, smallbg.getY() - best.getHeight() - 20);
        bestValue.setPosition(getWidth() / 2 - bestValue.getWidth() / 2, best.getY() - best.getHeight() - 15);
        newImage.setPosition(best.getX() + 200, best.getY() + 100);
        groupRateShare.setPosition(getWidth() / 2 - groupRateShare.getWidth() / 2, playButton.getY() + playButton.getHeight() + 50);
    }

    /**
     * score must be a decimal long, or Long.parseLong throws NumberFormatException before any
     * state changes. A record needs a strictly greater score, so equalling the best gives no save
     * and no badge.
     */
    public void updateScore(final String score) {
        final long highScore = Long.parseLong(score);
        final boolean newRecord = highScore > Settings.get().getHighScore();
        if (newRecord) {
            Settings.get().setHighScore(highScore);
        }
        // Shows the best score, now at least the passed one, and re-centers it, because the width
        // of the text changes with its length.
        bestValue.setText("" + Settings.get().getHighScore());
        bestValue.setSize(bestValue.getPrefWidth(), bestValue.getPrefHeight());
        bestValue.setPosition(getWidth() / 2 - bestValue.getWidth() / 2, best.getY() - best.getHeight() - 15);
        // The badge follows BEST, which is placed only in initPos.
        newImage.setPosition(best.getX() + 200, best.getY() + 100);
        // The badge starts invisible at scale 0. Only for a new record, after 1.5 s the sound plays
        // (if sound is on) and the badge grows to 1.5, then settles at 1.2.
        newImage.setScale(0);
        if (newRecord) newImage.addAction(Actions.sequence(Actions.delay(1.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Settings.get().isSoundOn()) {
                            newSound.play(1, 1, 0);
                        }
                    }
                }),
                Actions.scaleTo(1.5f, 1.5f, 0.4f, Interpolation.sine),
                Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sine)));
        // Logs the raw score string, and only when a platform control is present.
        if (MainGame.getInstance().getControl() != null) {
            MainGame.getInstance().getControl().logEvent("Game Over", "Score", score);
        }
        // Counts the displayed score up to the final value on a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long newScore = Long.parseLong(score);

                // Zero is posted straight away, since 1600 / 0 below would divide by zero. A negative
                // score skips the loop and only gets the final post.
                if (newScore == 0) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            scoreValue.setText(0);
                        }
                    });
                } else {
                    // Example: 130 gives delay 1600 / 130 = 12 and step 5 * 130 / 100 = 6, so the
                    // loop shows 0, 6, ..., 126 and the post after the loop sets 130. Any score
                    // below 20 rounds the step down to 0, so it is forced to 1.
                    long delay = 1600 / newScore;
                    long count = 5 * newScore / 100;
                    if (count == 0) {
                        count = 1;
                    }
                    // Clicks play on the last step and on values divisible by 20, so a score of 10
                    // with step 1 clicks only at 0 and at 10.
                    for (long i = 0; i <= newScore; i += count) {
                        final String value = "" + i;
                        if (i >= newScore) {
                            if (Settings.get().isSoundOn()) {
                                s_click.play(0.5f, 1, 0);
                            }
                        } else {
                            if (i % 20 == 0 && Settings.get().isSoundOn()) {
                                s_click.play(0.5f, 1, 0);
                            }
                        }
                        try {
                            // Sleeps delay minus 100 ms, or 10 ms when that is not positive: a
                            // score of 1 sleeps 1500 ms on each of its 2 steps, and from 16 up
                            // (delay 100 or less) every step sleeps 10 ms.
                            long td = delay - 100;
                            if (td > 0) {
                                Thread.sleep(td);
                            } else {
                                Thread.sleep(10);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Each step posts its text to the render thread, where the label is
                        // resized to the new text and the container re-centered.
                        synchronized (scoreValue) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (Long.parseLong(value) >= newScore) {
                                        scoreValue.setText("" + newScore);
                                    } else {
                                        scoreValue.setText("" + value);
                                    }

                                    scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
                                    conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2, smallbg.getY() + 75);

                                }
                            });
                        }
                    }
                    // This last post sets the exact score even when the step skips it, as in the
                    // 130 example.
                    synchronized (scoreValue) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                scoreValue.setText("" + newScore);
                                scoreValue.setSize(scoreValue.getPrefWidth(), scoreValue.getPrefHeight());
                                conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2, smallbg.getY() + 75);

                            }
                        });
                    }
                    // The highscore sound and the full-screen ad follow every nonzero count-up,
                    // record or not; a zero score gets neither.
                    if (Settings.get().isSoundOn()) {
                        s_highscore.play(1, 1, 0);
                    }
                    if (MainGame.getInstance().getControl() != null) {
                        if (MainGame.getInstance().getControl().isAdsFullAvailable()) {
                            MainGame.getInstance().getControl().showAdsFullScreen();
                        }
                    }
                }
            }
        }).start();
        // Set as soon as the thread is started, not when the count-up ends.
        Settings.get().setGameOver(true);
    }
}
