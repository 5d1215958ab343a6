// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInClient (Google sign-in can't be had here).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs in the one local account. There is no account to choose, so taking the sign-in intent
 * signs the account in; the intent carries it, as a sign-in result does.
 */
public class GoogleSignInClient {
    static final Account LOCAL_ACCOUNT = new Account("local@partpay", "com.google");

    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(LOCAL_ACCOUNT);
        GoogleSignIn.setSignedInAccount(account);
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName())
                .putExtra(GoogleSignIn.EXTRA_SIGN_IN_ACCOUNT, account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
