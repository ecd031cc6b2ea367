// Stand-in for the Google sign-in account (Google sign-in is a sign-in service these machines cannot reach): an account name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /**
     * Package-private here; public in the real class.
     */
    String getEmail() {
        return email;
    }
}
