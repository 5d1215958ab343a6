// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignIn (Google sign-in can't be had here).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Google's sign-in service can't be had here, so there is one local account, signed in when a
 * client's sign-in intent is taken (see GoogleSignInClient) and kept for this process until
 * signOut. GoogleSignInOptions and GoogleSignInAccount are play-services-base's own classes.
 */
public final class GoogleSignIn {
    static final String EXTRA_SIGN_IN_ACCOUNT = "googleSignInAccount";

    private static volatile GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    /** The account a sign-in result carries, or a failed task when the result carries none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_SIGN_IN_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }
}
