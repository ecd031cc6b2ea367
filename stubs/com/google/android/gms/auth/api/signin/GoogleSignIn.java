// Stand-in for Google sign-in: play-services-auth is served, but it signs in through a sign-in
// service these machines cannot reach. The app's signed-in account name is kept in its own preferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleSignIn {
    /**
     * The sign-in screen's action. Its result intent carries the chosen account name under
     * android.accounts.AccountManager.KEY_ACCOUNT_NAME; none means cancelled.
     */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String KEY_ACCOUNT = "account";
    private static Context appContext;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        appContext = context.getApplicationContext();
        // Reads only this app's preferences; the real call returns the account that Google sign-in
        // cached.
        String email = preferences().getString(KEY_ACCOUNT, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        // The options are ignored here, unlike the real client.
        return new GoogleSignInClient(context);
    }

    /**
     * Keeps the account as the signed-in one, or forgets it with null.
     */
    static void setSignedInAccount(GoogleSignInAccount account) {
        preferences().edit().putString(KEY_ACCOUNT, account == null ? null : account.getEmail()).apply();
    }

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
