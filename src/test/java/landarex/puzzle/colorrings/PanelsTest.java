/*
 * Tests of the in-game panels: pause (continue, restart, share, rate, leaderboard) and the rate
 * popup shown by MainGame. openPause stores a best score of 345 under "highscorenew", starts a
 * game and taps item3 of gTop, so panels that quote the best can be checked against 345. started()
 * lets a tap's work run for 0.2 s, then takes the next activity the launcher started from its
 * Robolectric shadow. Results come from those intents, the "Ads" and "Answers" logs, Settings
 * flags and whether a group is still on the stage.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.utils.Settings;

public class PanelsTest extends GameTest {
    /**
     * The store page the rate buttons open; its package differs from the app's own, which
     * showDownloadLink uses.
     */
    static final String STORE = "market://details?id=quarenex.numbers.connect";

    Group openPause() throws InterruptedException {
        prefs().edit().putLong("highscorenew", 345).commit();
        launchPlaying();
        tapRegion(board("gTop"), "item3");
        Group pause = board("gamePause");
        assertTrue(Device.onStage(pause));
        return pause;
    }

    Intent started() {
        device.seconds(0.2f);
        return shadowOf(device.activity).getNextStartedActivity();
    }

    /**
     * Continue closes the panel with one interstitial. Restart after a game over clears the flag,
     * refills all 30 cells and shows a second interstitial.
     */
    @Test
    public void pauseRestartsOrContinuesWithAnInterstitial() throws Exception {
        Group pause = openPause();
        tapRegion(pause, "continue");
        device.seconds(0.5f);
        assertFalse(Device.onStage(pause));
        assertEquals(1, Collections.frequency(logs("Ads"), "InterstitialAd shown"));

        Settings.get().setGameOver(true);
        // item3 reopens the same gamePause group, so pause still refers to it.
        tapRegion(board("gTop"), "item3");
        tapRegion(pause, "restart");
        device.seconds(1);
        assertFalse(Device.onStage(pause));
        assertFalse(Settings.get().isGameOver());
        assertEquals(30, cells().size());
        assertEquals(2, Collections.frequency(logs("Ads"), "InterstitialAd shown"));
    }

    /**
     * The share text sits inside the chooser's EXTRA_INTENT and must carry the stored best, 345,
     * and the web store link.
     */
    @Test
    public void shareOpensTheChooserWithTheBestAndTheStoreLink() throws Exception {
        tapRegion(openPause(), "share");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("345") && text.contains("https://play.google.com/store/apps/details?id=quarenex.numbers.connect"));
    }

    /**
     * A result right after opening the store leaves the app unrated. Once startTimeRate is moved 9
     * s back, the same result counts as a visit of over 8 s and marks it rated.
     */
    @Test
    public void rateOpensTheStorePageAndALongVisitMarksTheAppRated() throws Exception {
        tapRegion(openPause(), "rate");
        Intent store = started();
        assertEquals(Uri.parse(STORE), store.getData());

        shadowOf(device.activity).receiveResult(store, Activity.RESULT_OK, null);
        assertFalse("back at once", Settings.get().isRated());
        Device.setField(device.activity, "startTimeRate", System.currentTimeMillis() - 9000);
        shadowOf(device.activity).receiveResult(store, Activity.RESULT_OK, null);
        assertTrue("back after more than 8 s", Settings.get().isRated());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() throws Exception {
        Group pause = openPause();
        // With checkActivities(true), starting an intent that nothing resolves fails. Only the web
        // URL gets a resolver (a made-up browser), so the rate button must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=quarenex.numbers.connect"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        tapRegion(pause, "rate");
        assertEquals(web.getData(), started().getData());
    }

    /**
     * The first tap only starts Google sign-in. After an OK result that carries an account, a
     * second tap submits 345, seen in the "leaderboards" preferences, and opens
     * leaderboard_high_score.
     */
    @Test
    public void leaderboardSignsInFirstThenSubmitsAndOpens() throws Exception {
        Group pause = openPause();
        tapRegion(pause, "leaderboard");
        Intent signIn = started();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());

        shadowOf(device.activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        tapRegion(pause, "leaderboard");
        // Two frames let the submit and the opening run before started() reads the intent.
        device.frames(2);
        Intent leaderboard = started();
        assertEquals("leaderboard_high_score", leaderboard.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        assertEquals(345, RuntimeEnvironment.getApplication().getSharedPreferences("leaderboards", Context.MODE_PRIVATE).getLong("leaderboard_high_score", 0));
    }

    /**
     * A cancelled sign-in result shows an alert with the failure message instead of retrying.
     */
    @Test
    public void failedSignInShowsItsMessage() throws Exception {
        tapRegion(openPause(), "leaderboard");
        Intent signIn = started();
        shadowOf(device.activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Sign-in was cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * showRate puts gameRate on the stage with the current score, 77. Its rate button opens the
     * store, logs the click to Answers and closes the popup. Once the app is rated, showRate does
     * not add the popup to the stage.
     */
    @Test
    public void ratePopupShowsTheScoreAndRatesUnlessRated() throws Exception {
        launchBoard("77", BottomBarTest.BOARD);
        Group rate = board("gameRate");
        MainGame.getInstance().showRate();
        device.frames(2);
        assertTrue(Device.onStage(rate));
        assertTrue(texts(rate).contains("77"));
        tapRegion(rate, "rate");
        assertEquals(Uri.parse(STORE), started().getData());
        device.until(() -> logs("Answers").contains("Button {Click=rate on rate panel}"));
        device.seconds(0.5f);
        assertFalse(Device.onStage(rate));

        Settings.get().setRated(true);
        MainGame.getInstance().showRate();
        device.frames(2);
        assertNull(rate.getStage());
    }
}
