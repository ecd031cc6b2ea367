// Stand-in for the Play Games entry point (no registry here serves it).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        // The account is ignored here.
        return new LeaderboardsClient(activity);
    }
}
