// Stand-in for the Google sign-in API (Google sign-in is a sign-in service these machines cannot reach): reads the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final int SIGN_IN_CANCELLED = 12501;

    /**
     * Null data gives null. An account name in the data signs that account in; none means the
     * sign-in was cancelled.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign-in was cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email);
        GoogleSignIn.setSignedInAccount(account);
        return new GoogleSignInResult(account, new Status(0, null));
    }
}
