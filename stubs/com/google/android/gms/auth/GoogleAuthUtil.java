// Stand-in for play-services-auth's com.google.android.gms.auth.GoogleAuthUtil (Google's token service can't be had here).
package com.google.android.gms.auth;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Gives the signed-in local account (see GoogleSignIn) an access token for a scope: the account and
 * scope it stands for. Other accounts get none.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || account.getAccount() == null || !account.getAccount().name.equals(accountName)) {
            throw new UserRecoverableAuthException("Not signed in: " + accountName);
        }
        return accountName + " " + scope;
    }

    /** The tokens are made on each call, none is kept, so there is none to clear. */
    public static void clearToken(Context context, String token) {
    }
}
