// Stand-in for play-services-auth's com.google.android.gms.auth.UserRecoverableAuthException (Google's token service can't be had here).
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
    public UserRecoverableAuthException(String message) {
        super(message);
    }
}
