/*
 * Hosts a libGDX game in an Android activity. It builds a fullscreen layout with the game view and
 * a bottom banner, and it implements AppControl so the game can ask for ads, leaderboards,
 * sharing, rating and store pages. Banner, interstitial and rewarded ads start loading in
 * onCreate. Their listener callbacks set the loaded flags that the game reads through
 * isAdsFullAvailable and isRewardAvailable, and they retry failed loads a limited number of times.
 * A rewarded result goes back to MainGame.rewardVideo with the type given to showReward. Rating is
 * inferred from how long the user stays away after a store screen opens.
 */
package landarex.puzzle.colorrings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.onesignal.OneSignal;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import io.fabric.sdk.android.Fabric;

import quarenex.numbers.connect.R;

import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.corelib.google.AppControl;
import landarex.puzzle.colorrings.utils.Settings;

/**
 * Acts as the rewarded video listener and as the AppControl that MainGame calls back into.
 */
public class AndroidLauncher extends AndroidApplication implements RewardedVideoAdListener, AppControl {


    /**
     * These ids go as given to MobileAds.initialize and the ad unit setters in onCreate,
     * loadRewardedVideoAd and loadFullAds.
     */
    private final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    private final String POPUP_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private final String REWARD_ID = "YOUR_BANNER_AD_UNIT_ID";

    private final boolean DEBUG = false;
    private AdView adView;
    /**
     * True only between onRewardedVideoAdLoaded and the next loadRewardedVideoAd, so
     * isRewardAvailable is false while a request is in flight.
     */
    private boolean isRewardLoaded = false;
    private boolean isFullAdsLoaded = false;
    /**
     * Set by onRewardedVideoCompleted and cleared when a video starts or closes; it decides
     * whether the closed video earns its reward.
     */
    private boolean isFullCompleteVideo = false;
    private MainGame mainGame = null;
    /**
     * Reward kind stored by showReward, returned to MainGame on close and then reset to 0.
     */
    private int typeAds = 0;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Each budget allows three reloads after a failed load, so one ad can be requested at most
     * four times in a row. A successful load sets the budget to 0, so a later failed reload gets
     * no retry.
     */
    private int tryAdsTime = 3;
    private int tryFullTime = 3;

    /**
     * Millisecond timestamp taken when a rating screen opens; 0 means no rating return is pending.
     */
    private long startTimeRate = 0;

    /**
     * Set when the second back press finds an interstitial ready, so closing that ad ends the app
     * instead of loading another.
     */
    private boolean isExitRequest = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Crash reporting starts before the rest of setup.
        Fabric.with(this, new Crashlytics());



        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Kept as the activity handed to the sign-in, leaderboard and rating calls.
        androidLauncher = this;

        RelativeLayout layout = new RelativeLayout(this);
        // A window feature has to be requested before setContentView, which is called further
        // down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars while the game view has focus.
        config.useImmersiveMode = true;

        // The game receives this activity as its AppControl, so all of its ad, share and
        // leaderboard requests come back here.
        mainGame = new MainGame(this);
        View gameView = null;
        try {
            // initializeForView returns the GL view instead of setting it as content, so it can
            // share a RelativeLayout with the banner.
            gameView = initializeForView(mainGame, config);
        } catch (Exception e) {
            // On failure the activity finishes without building the rest.
            Toast.makeText(this, "Your device is not support OPENGL for play this game", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        // The SDK is initialized before any ad object is created or loaded.
        MobileAds.initialize(this, ADMOB_APP_ID);
        adView = new AdView(getBaseContext());
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(BANNER_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The game view is added first and the banner second, so the banner is drawn over the
        // bottom of the game.
        layout.addView(gameView);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout.addView(adView, adParams);
        setContentView(layout);


        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load, so the loaded and failed callbacks reach
        // this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        loadRewardedVideoAd();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(POPUP_ID);
        loadFullAds();


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                isFullAdsLoaded = true;
                // A loaded ad stops any remaining retries; see the budget rule at tryFullTime.
                tryFullTime = 0;

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                if (tryFullTime > 0) {
                    // The budget is checked before the reload and decremented after it; with a
                    // budget of 3, failures trigger reloads at 3, 2 and 1 and stop at 0.
                    loadFullAds();
                    tryFullTime--;
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.
                isFullAdsLoaded = false;
                // When the exit path showed this ad, dismissing it ends the process; otherwise a
                // new interstitial is requested straight away, so one is usually ready for the
                // next show.
                if (isExitRequest) {
                    close();
                } else {
                    loadFullAds();
                }
            }
        });

    }

    private AndroidApplication androidLauncher;

    private void loadRewardedVideoAd() {
        // The flag is cleared before the request so the game doesn't try to show a video that is
        // still loading.
        isRewardLoaded = false;

        mRewardedVideoAd.loadAd(REWARD_ID, new AdRequest.Builder().build());


    }

    private void loadFullAds() {
        // Same rule for the interstitial: isAdsFullAvailable reports false until onAdLoaded fires.
        isFullAdsLoaded = false;
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A new video is requested as soon as one closes. The reward depends only on whether the
        // completed callback fired: closing halfway leaves isFullCompleteVideo false, and the game
        // gets rewardVideo(false, typeAds).
        loadRewardedVideoAd();
        if (isFullCompleteVideo) {
            mainGame.rewardVideo(true, typeAds);
        } else {
            mainGame.rewardVideo(false, typeAds);
        }
        // Both values are reset so the next showReward starts clean.
        typeAds = 0;
        isFullCompleteVideo = false;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Same retry budget as the interstitial, counted in tryAdsTime.
        if (tryAdsTime > 0) {
            loadRewardedVideoAd();
            tryAdsTime--;
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        isRewardLoaded = true;
        // A loaded video stops any remaining retries.
        tryAdsTime = 0;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // Starting a video clears any completion left from before, so only this playback counts.
        isFullCompleteVideo = false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        isFullCompleteVideo = true;

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public boolean isAdsFullAvailable() {
        // Returns only the flag kept by the listener and loadFullAds.
        return isFullAdsLoaded;
    }

    @Override
    public void showAdsFullScreen() {

        // Ad objects are shown on the UI thread because these calls can arrive from the game's
        // render thread.
        runOnUiThread(new Runnable() {
            public void run() {
                mInterstitialAd.show();
            }
        });

    }

    @Override
    public boolean isRewardAvailable() {
        return isRewardLoaded;
    }

    @Override
    public void showReward(final int typeAds) {
        // Stored before showing so that onRewardedVideoAdClosed can report which reward was asked
        // for.
        this.typeAds = typeAds;
        runOnUiThread(new Runnable() {
            public void run() {
                mRewardedVideoAd.show();

            }
        });

    }

    @Override
    public void showBanner(final boolean b) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (b) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the banner but keeps its space in the layout.
                    adView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);


        super.onResume();

        // Each resume refreshes the signed-in account without showing any UI.
        signInSilently();
        // A nonzero start time means a rate screen was opened since the last resume; it is cleared
        // once checked. For example, coming back after 9000 ms marks the app rated, and after
        // 5000 ms it does not. The onActivityResult branch for REQUEST_RATE_APP applies the same
        // test.
        if (startTimeRate != 0) {
            Gdx.app.log(getClass().getName(), "onActivity result");
            long timeInterval = System.currentTimeMillis() - startTimeRate;
            startTimeRate = 0;
            Gdx.app.log(getClass().getName(), "onActivity result: " + timeInterval);
            // treat the app as rated if the user stayed away for more than 8s
            if (timeInterval > 8000) {
                Gdx.app.log(getClass().getName(), "set rate = true");
                Settings.get().setRated(true);
            } else {
                Gdx.app.log(getClass().getName(), "set rate = false");
            }
            if (isExitRequest) {
                // An exit requested before the rating screen opened happens only once the user
                // returns.
                System.exit(0);
            }
        }


    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate finished early on a GL failure, before the
        // rewarded ad was created.
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy(this);
        super.onDestroy();

    }

    @Override
    public void openAppToRate() {
        Gdx.app.log(getClass().getName(), "request to rate app");
        runOnUiThread(new Runnable() {
            public void run() {
                final String appName = getPackageName();
                // The timestamp is taken before the store opens, so the time away is measured from
                // this moment.
                startTimeRate = System.currentTimeMillis();
                try {
                    // The market scheme opens the store app. If no app handles it,
                    // ActivityNotFoundException falls back to the web page for the same package.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appName)), REQUEST_RATE_APP);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + appName)), REQUEST_RATE_APP);
                }
            }
        });
    }

    @Override
    public void shareApp() {
        runOnUiThread(new Runnable() {
            public void run() {
                final String appName = getPackageName();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // The shared text carries the saved high score and a store link built from this
                // app's package name.
                i.putExtra(Intent.EXTRA_TEXT, "I love this game.My score was: " + Settings.get().getHighScore() + ".Play with me. -->link app: https://play.google.com/store/apps/details?id=" + appName);
                startActivity(Intent.createChooser(i, "Share"));
            }
        });


    }

    @Override
    public void showLeaderBoard() {
        // The score is submitted first; submitScore does nothing while signed out.
        submitScore(Settings.get().getHighScore());
        Gdx.app.log(getClass().getName(), "show leader board");
        if (!isSignedIn()) {
            // Signed-out users only get the sign-in screen, and the leaderboard opens on a later
            // call once sign-in has succeeded.
            startSignInIntent();
            return;
        }
        Gdx.app.log(getClass().getName(), "good login before");


        // The leaderboard intent is fetched asynchronously and started only on success; a failure
        // has no listener, so nothing happens.
        Games.getLeaderboardsClient(androidLauncher, GoogleSignIn.getLastSignedInAccount(androidLauncher))
                .getLeaderboardIntent(androidLauncher.getString(R.string.leaderboard_high_score))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        androidLauncher.startActivityForResult(intent, REQUEST_LEADERBOARD);
                    }
                });

    }

    @Override
    public void close() {
        runOnUiThread(new Runnable() {
            public void run() {
                // System.exit ends the process without finishing the activity.
                System.exit(0);
            }
        });

    }


    public void logOut() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(androidLauncher,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        // The sign-out result is ignored; isSignedIn simply reads the last account again.
        signInClient.signOut().addOnCompleteListener(androidLauncher,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });

    }

    public boolean isNetworkOk() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only for a connected Wi-Fi or mobile network; other network types return false.
        return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) && activeNetwork.isConnected();

    }

    public boolean isSignedIn() {
        // Relies on the account that GoogleSignIn keeps from the last sign-in, not on the
        // signedInAccount field.
        return (GoogleSignIn.getLastSignedInAccount(androidLauncher) != null);
    }

    public void submitScore(long score) {
        if (!isSignedIn()) {

            return;
        }

        Games.getLeaderboardsClient(androidLauncher, GoogleSignIn.getLastSignedInAccount(androidLauncher))
                .submitScore(androidLauncher.getString(R.string.leaderboard_high_score), score);
    }

    private void startSignInIntent() {

        // The sign-in intent is launched only when no account is cached; its result arrives in
        // onActivityResult with RC_SIGN_IN.
        signedInAccount = GoogleSignIn.getLastSignedInAccount(androidLauncher);

        if (signedInAccount == null) {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(androidLauncher,
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            androidLauncher.startActivityForResult(intent, RC_SIGN_IN);
        }
    }

    /**
     * Written by startSignInIntent, signInSilently and the RC_SIGN_IN result.
     */
    GoogleSignInAccount signedInAccount;

    private void signInSilently() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The listener is tied to this activity; a failed silent sign-in leaves signedInAccount
        // unchanged.
        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            signedInAccount = task.getResult();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);

        if (request == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    signedInAccount = result.getSignInAccount();
                } else {
                    String message = result.getStatus().getStatusMessage();
                    // When the status has no message, the status text itself is shown, so the
                    // dialog is never empty.
                    if (message == null || message.isEmpty()) {


                        message = result.getStatus().toString();
                    }
                    new AlertDialog.Builder(this).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();
                }
            }
        } else if (request == REQUEST_RATE_APP && startTimeRate != 0) {
            Gdx.app.log(getClass().getName(), "onActivity result");
            long timeInterval = System.currentTimeMillis() - startTimeRate;
            Gdx.app.log(getClass().getName(), "onActivity result: " + timeInterval);
            // treat the app as rated if the user stayed away for more than 8s
            if (timeInterval > 8000) {
                Gdx.app.log(getClass().getName(), "set rate = true");
                Settings.get().setRated(true);
            } else {
                Gdx.app.log(getClass().getName(), "set rate = false");
            }
            if (isExitRequest) {
                System.exit(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mainGame != null) {
            // The current game is saved on every back press, even when the app then stays open.
            mainGame.saveCurrectGame();
        }
        // A second press within the 2000 ms window exits. With an interstitial ready, the exit
        // waits for onAdClosed.
        if (doubleBackToExitPressedOnce) {
            if (isFullAdsLoaded) {
                isExitRequest = true;
                showAdsFullScreen();
            } else {
                System.exit(0);
            }
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press Back again to exit", Toast.LENGTH_SHORT).show();

            // The handler resets the flag after 2000 ms. For example, presses at 0 and 1500 ms
            // exit, while a second press at 2500 ms shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void logEvent(final String eventTitle, final String att, final String value) {
        // The analytics call runs on its own thread so the caller isn't blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Answers.getInstance().logCustom(new CustomEvent(eventTitle)
                        .putCustomAttribute(att, value));
            }
        }).start();
    }

    @Override
    public void showDownloadLink() {
        Gdx.app.log(getClass().getName(), "request to rate app");
        runOnUiThread(new Runnable() {
            public void run() {
                // A fixed package id is used here instead of getPackageName().
                final String appName = "landarex.puzzle.colorrings";
                try {
                    // This reuses REQUEST_RATE_APP; with no rate screen timed, returning from here
                    // leaves the rated flag as it is.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appName)), REQUEST_RATE_APP);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + appName)), REQUEST_RATE_APP);
                }
            }
        });
    }

    @Override
    public void openDevRepo() {

        Gdx.app.log(getClass().getName(), "request to rate app");
        runOnUiThread(new Runnable() {
            public void run() {
                // The market URI uses devLink, and the web fallback uses devUrl.
                final String devLink = "0000000000000000000";
                final String devUrl = "example-developer";
                try {
                    // This also reuses REQUEST_RATE_APP, with the same check on return.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://dev?id=" + devLink)), REQUEST_RATE_APP);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/dev?id="
                                    + devUrl)), REQUEST_RATE_APP);
                }
            }
        });
    }

    @Override
    public void checkToShowRate() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The dialog is considered only while Settings says the app is unrated.
                if (!Settings.get().isRated()) {

                    // Conditions for the library's dialog: no install-day wait, two launches, no
                    // reminder interval, a later button but no never button.
                    AppRate.with(androidLauncher)
                            .setInstallDays(0)
                            .setLaunchTimes(2)
                            .setRemindInterval(0)
                            .setShowLaterButton(true)
                            .setShowNeverButton(false)
                            .setDebug(false)
                            .setOnClickButtonListener(new OnClickButtonListener() {
                                @Override
                                public void onClickButton(int which) {
                                    logEvent("Event rate", "click", "rate merger");

                                    // Only the positive button starts the timer, so returning from
                                    // the store after more than 8000 ms marks the app rated.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        startTimeRate = System.currentTimeMillis();
                                    }
                                }
                            })
                            .monitor();
                    // The library's stored agreement is cleared so that Settings.isRated alone
                    // decides whether the dialog appears.
                    AppRate.with(androidLauncher).clearAgreeShowDialog();
                    AppRate.showRateDialogIfMeetsConditions(androidLauncher);
                }
            }
        });
    }

    /**
     * Request codes that onActivityResult uses to tell results apart; REQUEST_RATE_APP is shared
     * by all three store launches.
     */
    private static int RC_SIGN_IN = 1111;
    private static int REQUEST_LEADERBOARD = 2222;
    private static int REQUEST_RATE_APP = 3333;

    /**
     * Set by the first back press and cleared 2000 ms later by the handler in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce;

}
