// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn): no Google
// account service, so the sign-in screen's intent coming back is a completed sign-in, and no
// intent is a sign-in the user cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignIn {
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        String clientId = data.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN_CLIENT_ID);
        return Task.forResult(new GoogleSignInAccount(clientId == null ? null : UUID.randomUUID().toString()));
    }
}
