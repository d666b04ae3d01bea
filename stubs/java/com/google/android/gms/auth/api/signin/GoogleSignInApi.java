// Stand-in for Google sign-in's GoogleSignInApi. No Google account service is here: the sign-in
// Intent is for the host to answer, and the account is the one handed back in that answer's
// extras (EXTRA_DISPLAY_NAME, EXTRA_EMAIL, EXTRA_ID_TOKEN).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "idToken";

    private static final GoogleSignInResult NO_ACCOUNT = new GoogleSignInResult(null, new Status(4));
    private GoogleSignInResult signedIn = NO_ACCOUNT;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return NO_ACCOUNT;
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN));
        signedIn = new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        return signedIn;
    }

    /** Done at once: the account last signed in, until signOut; none is remembered between runs. */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(signedIn);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        signedIn = NO_ACCOUNT;
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
