// Stand-in for the Google sign-in entry point (Google sign-in is a sign-in service these machines cannot reach).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
