// Stand-in for the Google sign-in options (Google sign-in is a sign-in service these machines cannot reach).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Carries none of the real games sign-in settings.
     */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
