// Stand-in for play-services-auth's com.google.android.gms.auth.GooglePlayServicesAvailabilityException (Google's token service can't be had here).
package com.google.android.gms.auth;

/** Named by google-api-client-android's credential; the local token service is always available. */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    public GooglePlayServicesAvailabilityException(String message) {
        super(message);
    }
}
