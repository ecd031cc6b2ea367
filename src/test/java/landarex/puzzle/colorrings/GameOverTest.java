/*
 * Tests how a game ends, starting from a board with one merge left. After the merge and a 4 s wait
 * the continue offer appears; its countdown, a completed or abandoned video, and the no-network
 * case each lead to the record panel, the game-over panel, or further play. The saved best and the
 * game-over flag are read back through Settings.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import landarex.puzzle.colorrings.color.objects.GroupHighScore;
import landarex.puzzle.colorrings.color.objects.GroupTop;
import landarex.puzzle.colorrings.utils.Settings;

public class GameOverTest extends GameTest {
    /** The top pair is the only move; the 4 that drops in after it leaves none. */
    static final String[] LAST_MOVE = {"64 64 16 4 16", MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD, MergeTest.EVEN, MergeTest.ODD};

    /**
     * Clears Robolectric's active network; the no-video tests call it before launch.
     */
    static void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Plays the last move; returns after the no-move pulse and its 3.5 s wait. */
    void playLastMove() throws InterruptedException {
        launchBoard("0", LAST_MOVE);
        // A Random that always returns 0 makes every value that drops in the same, which gives the
        // 4 in the top row.
        Device.setField(board("gBoard"), "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        });
        GroupTop top = board("gTop");
        // Drags from column 0 to column 1 of row 5, merging the two 64s into 128.
        chain(0, 5, 1, 5);
        device.until(() -> top.getScore().equals("128"));
        // Waits 0.5 + 2 + 1.5 = 4 s in all; no panel is up at 2.5 s.
        device.seconds(0.5f);
        assertTrue("rows pulse", cell(0, 2).getScaleX() > 1);
        assertEquals(4, cell(0, 5).getLabelValue());
        device.seconds(2);
        assertFalse(Device.onStage(board("gameContinue")) || Device.onStage(board("gameOver")) || Device.onStage(board("gameHighScore")));
        device.seconds(1.5f);
    }

    @Test
    public void noMoveLeftOffersToContinueThenCountdownEndsTheGame() throws Exception {
        playLastMove();
        Group offer = board("gameContinue");
        assertTrue(Device.onStage(offer));
        assertTrue(texts(offer).contains("128"));

        // Ads counted before the countdown, so later checks count only new ones.
        int ads = Collections.frequency(logs("Ads"), "InterstitialAd shown");
        for (int i = 0; i < 6; i++) {
            // Six one-second passes of the global timer run the countdown out.
            device.passTimer(Timer.instance(), 1);
        }
        assertFalse(Device.onStage(offer));
        // With no first-game setting the record panel shows, saving 128 as the best and marking
        // the game over.
        assertTrue("first game: the record panel", Device.onStage(board("gameHighScore")));
        assertEquals(128, Settings.get().getHighScore());
        assertTrue(Settings.get().isGameOver());

        device.until(() -> texts(board("gameHighScore")).contains("128"));
        // The record panel shows an ad when its score count-up ends.
        device.until(() -> Collections.frequency(logs("Ads"), "InterstitialAd shown") == ads + 1);
        // Play starts a new game at score 0 and shows another interstitial.
        tapRegion(board("gameHighScore"), "play");
        device.seconds(1);
        assertFalse(Device.onStage(board("gameHighScore")));
        assertFalse("a new game", Settings.get().isGameOver());
        assertEquals("0", ((GroupTop) board("gTop")).getScore());
        assertEquals(ads + 2, Collections.frequency(logs("Ads"), "InterstitialAd shown"));
    }

    @Test
    public void completedVideoSortsTheBoardAndPlayGoesOn() throws Exception {
        playLastMove();
        tapRegion(board("gameContinue"), "adsbutton");
        device.seconds(1.5f);
        assertFalse(Device.onStage(board("gameContinue")));
        assertFalse(Settings.get().isGameOver());
        // Reading order is column i % 5 of row i / 5, so i = 5 compares (4, 0) with (0, 1); all 30
        // values must not decrease.
        for (int i = 1; i < 30; i++) {
            assertTrue(cell((i - 1) % 5, (i - 1) / 5).getLabelValue() <= cell(i % 5, i / 5).getLabelValue());
        }
        assertFalse(Device.onStage(board("gameHighScore")));
    }

    @Test
    public void unfinishedVideoEndsTheGameWithNoSecondOffer() throws Exception {
        playLastMove();
        // A video that starts and closes without finishing counts as declined.
        device.activity.onRewardedVideoStarted();
        device.activity.onRewardedVideoAdClosed();
        device.frames(2);
        assertTrue(Device.onStage(board("gameHighScore")));

        ((Group) board("gameHighScore")).remove();
        // Called again after the panel is removed, the game goes straight to the record panel: the
        // offer is not repeated.
        device.playScreen().showGameOver();
        assertTrue("the offer is used for this game", Device.onStage(board("gameHighScore")));
    }

    @Test
    public void withNoVideoAScoreBelowTheBestGetsTheGameOverPanel() throws Exception {
        networkDown();
        // A saved best of 1000 with first_time false sends a lower score to the game-over panel.
        prefs().edit().putLong("highscorenew", 1000).putBoolean("first_time", false).commit();
        playLastMove();
        Group over = board("gameOver");
        assertTrue(Device.onStage(over));
        // The continue offer is never added when no video is ready.
        assertNull(((Group) board("gameContinue")).getStage());
        device.until(() -> texts(over).contains("128"));
        assertTrue(texts(over).contains("1000"));
        assertEquals(1000, Settings.get().getHighScore());
    }

    @Test
    public void recordPanelKeepsTheBestAndAnnouncesOnlyANewRecord() throws Exception {
        networkDown();
        // first_time is left unset, so the record panel shows even for 128, below the saved 1000.
        prefs().edit().putLong("highscorenew", 1000).commit();
        playLastMove();
        GroupHighScore panel = board("gameHighScore");
        assertTrue("first game: the record panel", Device.onStage(panel));
        Label score = Device.field(panel, "scoreValue");
        device.until(() -> score.textEquals("128"));
        assertEquals("BEST shows the saved best", "1000", Device.<Label>field(panel, "bestValue").getText().toString());
        Actor badge = Device.field(panel, "newImage");
        device.seconds(2);
        assertEquals("no badge below the best", 0, badge.getScaleX(), 0);

        AtomicInteger fanfares = new AtomicInteger();
        // Counts play calls and returns a sound id; other calls return null.
        panel.newSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                (sound, method, args) -> method.getName().equals("play") ? (long) fanfares.incrementAndGet() : null);
        // With sound off, a score of 2000 over the best grows the badge without playing the
        // fanfare.
        Settings.get().setSound(false);
        panel.updateScore("2000");
        device.until(() -> score.textEquals("2000"));
        device.seconds(2);
        assertTrue("a new record grows the badge", badge.getScaleX() > 1);
        assertEquals("sound is off", 0, fanfares.get());
    }
}
