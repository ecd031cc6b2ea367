/*
 * Declares the platform services the game calls for ads, rating, leaderboard, sharing and
 * analytics, without depending on how any platform provides them.
 */
package landarex.puzzle.colorrings.corelib.google;

public interface AppControl {
    boolean isAdsFullAvailable();
    boolean isRewardAvailable();
    void showReward(int point);
    void checkToShowRate();
    void showBanner(boolean isShow);
    void showAdsFullScreen();
    void openAppToRate();
    void showDownloadLink();
    void showLeaderBoard();
    void close();
    void shareApp();
    /**
     * Each event carries three free-form strings: category, action and label.
     */
    void logEvent(String category, String action, String label);
    void openDevRepo();
}
