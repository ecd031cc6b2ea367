/*
 * Robolectric tests of AndroidLauncher's platform side: the rate prompt and its timer, the double
 * Back to exit, saving and resuming the board across launches, ad loading with retries, and the
 * store, analytics and sign-in calls. Many tests launch once and then relaunch with
 * Device.launch(). Shared preferences and Settings carry over between the launches, so the second
 * launch sees what the first one saved. Results are read from the Android log by tag (LAUNCHER,
 * "Ads", "Answers"), from Robolectric shadows of dialogs, toasts and started activities, and from
 * the status the exit trap records.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.objects.GroupTop;
import landarex.puzzle.colorrings.utils.Settings;

public class LauncherTest extends GameTest {
    /**
     * Log tag under which the launcher's own messages are collected by logs().
     */
    static final String LAUNCHER = AndroidLauncher.class.getName();

    /**
     * Runs an action that should end the app and asserts that status 0 reached the exit trap. The
     * two frames give an exit that was queued for the render loop time to happen. Catching any
     * Throwable keeps the assertion reachable once the blocked exit unwinds; exit.status is an
     * Integer, null until an exit, hence Integer.valueOf(0).
     */
    void expectExit(Runnable action) {
        try {
            action.run();
            device.frames(2);
        } catch (Throwable expected) {
            // System.exit was stopped by the trap.
        }
        assertEquals(Integer.valueOf(0), exit.status);
    }

    /**
     * One pause and resume cycle, the point where the launcher compares startTimeRate with the
     * clock; the tests read the outcome of that check afterwards.
     */
    void pauseAndResume() throws InterruptedException {
        device.withFrames(() -> device.controller.pause());
        device.controller.resume();
        device.frames(2);
    }

    /**
     * On the first launch there is no prompt at all, and on the second it appears only after 2 s
     * (none at 1.5 s, shown at 2.5 s). Clicking the positive button logs nothing by itself; "set
     * rate = false" appears only at the next resume, because the click starts the timer and the
     * visit was shorter than the limit.
     */
    @Test
    public void ratePromptFromTheSecondLaunchAndItsPositiveButtonStartsTheTimer() throws Exception {
        launchPlaying();
        device.seconds(2.5f);
        assertNull("first launch", ShadowAlertDialog.getLatestAlertDialog());

        device = Device.launch();
        device.seconds(1.5f);
        assertNull("not before 2 s", ShadowAlertDialog.getLatestAlertDialog());
        device.seconds(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work before the first log check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs(LAUNCHER).contains("set rate = false"));
        pauseAndResume();
        assertTrue("the timer runs", logs(LAUNCHER).contains("set rate = false"));
    }

    /**
     * A stored rate = true stops the prompt, even 3 s into a second launch.
     */
    @Test
    public void noRatePromptOnceRated() throws Exception {
        prefs().edit().putBoolean("rate", true).commit();
        launchPlaying();
        device = Device.launch();
        device.seconds(3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The first Back saves the board, whose score is "48", under "save" and only shows a hint.
     * Presses are paired only within 2 s.
     */
    @Test
    public void backSavesAndHintsThenASecondBackWithinTwoSecondsExitsAfterTheAd() throws Exception {
        launchBoard("48", BottomBarTest.BOARD);
        device.activity.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getString("save", "").contains("48"));
        assertNull(exit.status);

        // 2100 ms is just past the 2 s window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        device.activity.onBackPressed();
        assertNull("after 2 s one press only hints", exit.status);

        // This third press comes within 2 s of the second, so the app exits, with the interstitial
        // shown first because the network is up.
        expectExit(() -> device.activity.onBackPressed());
        assertTrue(logs("Ads").contains("InterstitialAd shown"));
    }

    /**
     * With the network down no interstitial ever loads, so the second Back exits without waiting
     * on an ad.
     */
    @Test
    public void secondBackWithNoAdExitsAtOnce() throws Exception {
        GameOverTest.networkDown();
        launchPlaying();
        device.activity.onBackPressed();
        expectExit(() -> device.activity.onBackPressed());
        assertFalse(logs("Ads").contains("InterstitialAd shown"));
    }

    /**
     * Back saves the board, and a relaunch restores the score and the cells. Once Settings marks
     * the game over, the next launch starts at 0 but leaves the saved string exactly as it was.
     */
    @Test
    public void nextLaunchResumesTheSavedBoardUnlessThatGameWasOver() throws Exception {
        launchBoard("48", BottomBarTest.BOARD);
        device.activity.onBackPressed();
        String saved = prefs().getString("save", null);

        device = Device.launch();
        device.seconds(2);
        assertEquals("48", ((GroupTop) board("gTop")).getScore());
        assertEquals(32, cell(1, 5).getLabelValue());
        assertEquals(16, cell(3, 1).getLabelValue());

        Settings.get().setGameOver(true);
        device = Device.launch();
        device.seconds(2);
        assertEquals("0", ((GroupTop) board("gTop")).getScore());
        assertEquals(saved, prefs().getString("save", null));
    }

    /**
     * Back comes as soon as scoreValue reaches 64, while the shown score may still be counting up;
     * the relaunch must still show the full 64.
     */
    @Test
    public void backRightAfterAMergeResumesWithTheFullScore() throws Exception {
        launchBoard("48", ScoreTest.BOARD);
        GroupTop top = board("gTop");
        chain(0, 0, 1, 0);
        device.until(() -> Device.<Long>field(top, "scoreValue") == 64);
        device.activity.onBackPressed();

        device = Device.launch();
        device.seconds(2);
        assertEquals("64", ((GroupTop) board("gTop")).getScore());
    }

    /**
     * loadGame restores the save even after the game-over flag made this launch start fresh.
     */
    @Test
    public void loadGameRestoresTheSavedBoard() throws Exception {
        launchBoard("48", BottomBarTest.BOARD);
        Settings.get().setGameOver(true);
        device = Device.launch();
        MainGame.getInstance().loadGame();
        device.seconds(2);
        assertEquals("48", ((GroupTop) board("gTop")).getScore());
        assertEquals(32, cell(1, 5).getLabelValue());
        assertEquals(16, cell(3, 1).getLabelValue());
    }

    /**
     * With no network each ad type logs 4 failures, the first load plus three retries, and neither
     * ad ends up available.
     */
    @Test
    public void adsRetryThreeTimesUntilTheFirstSuccess() throws Exception {
        GameOverTest.networkDown();
        launchPlaying();
        assertEquals(4, Collections.frequency(logs("Ads"), "RewardedVideoAd load failed"));
        assertEquals(4, Collections.frequency(logs("Ads"), "InterstitialAd load failed"));
        assertFalse(device.activity.isRewardAvailable() || device.activity.isAdsFullAvailable());
    }

    /**
     * After one filled load, the reload that follows showing the interstitial fails once and is
     * not retried, because retries last only until the first success.
     */
    @Test
    public void afterASuccessAFailedReloadIsNotRetried() throws Exception {
        launchPlaying();
        assertTrue(device.activity.isAdsFullAvailable());
        GameOverTest.networkDown();
        device.activity.showAdsFullScreen();
        device.frames(2);
        assertEquals(1, Collections.frequency(logs("Ads"), "InterstitialAd load failed"));
        assertFalse(device.activity.isAdsFullAvailable());
    }

    /**
     * startTimeRate is pushed back to fake time away: 5 s leaves the app unrated, while 9 s, over
     * the 8 s limit, marks it rated.
     */
    @Test
    public void comingBackAfterMoreThanEightSecondsMarksTheAppRated() throws Exception {
        launchPlaying();
        Device.setField(device.activity, "startTimeRate", System.currentTimeMillis() - 5000);
        pauseAndResume();
        assertFalse(Settings.get().isRated());
        Device.setField(device.activity, "startTimeRate", System.currentTimeMillis() - 9000);
        pauseAndResume();
        assertTrue(Settings.get().isRated());
    }

    @Test
    public void otherPlatformCalls() throws Exception {
        launchBoard("48", BottomBarTest.BOARD);
        AndroidLauncher launcher = device.activity;
        // adView is read by reflection; showBanner switches it between VISIBLE and INVISIBLE.
        View banner = (View) Device.field(launcher, "adView");
        launcher.showBanner(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        launcher.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        MainGame.getInstance().showOverGame();
        assertTrue(Device.onStage(board("gameHighScore")));

        launcher.logEvent("Event", "key", "value");
        // logEvent reaches Answers asynchronously, so the test waits for the line, which has the
        // event name followed by its attribute map.
        device.until(() -> logs("Answers").contains("Event {key=value}"));
        assertTrue(logs("Answers").contains("Event {key=value}"));

        launcher.showDownloadLink();
        // The download link uses the app's own package, unlike the rate buttons in PanelsTest.
        assertEquals(Uri.parse("market://details?id=landarex.puzzle.colorrings"), shadowOf(launcher).getNextStartedActivity().getData());
        launcher.openDevRepo();
        assertEquals(Uri.parse("market://dev?id=0000000000000000000"), shadowOf(launcher).getNextStartedActivity().getData());

        assertTrue(launcher.isNetworkOk());
        // Reading a sign-in result from an intent that carries an account name is what makes
        // isSignedIn true here; logOut then clears the last signed-in account.
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertTrue(launcher.isSignedIn());
        launcher.logOut();
        assertNull(GoogleSignIn.getLastSignedInAccount(launcher));

        // With the network down, isNetworkOk turns false, and close must still exit with status 0.
        GameOverTest.networkDown();
        assertFalse(launcher.isNetworkOk());
        expectExit(launcher::close);
    }
}
