// Stand-in for play-services-auth's com.google.android.gms.auth.GoogleAuthException (Google's token service can't be had here).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
