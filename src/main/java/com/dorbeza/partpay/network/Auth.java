/*
 * Keeps login state in the "login" SharedPreferences file: the access token, the refresh token and
 * an isLogined flag, plus an isRegistered flag in the "gcm" file that logout resets.
 * getInstance(Context) creates one process-wide instance, and later calls only swap the Context it
 * holds. getDefaultInstance returns that instance, or null if getInstance has not run yet.
 * APIRequest reads the refresh token here and stores new tokens through authorize.
 */
package com.dorbeza.partpay.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

public class Auth {
    private SharedPreferences prefs;
    private Editor editor;
    private Context context;
    private SharedPreferences gcmPrefs;
    private Editor gcmEditor;

    private static Auth instance;

    private Auth(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        editor = context.getSharedPreferences("login", 0).edit();
        prefs = context.getSharedPreferences("login", 0);
        editor = context.getSharedPreferences("login", 0).edit();
        gcmPrefs = context.getSharedPreferences("gcm", 0);
        gcmEditor = gcmPrefs.edit();
    }

    public static Auth getDefaultInstance() {
        return instance;
    }

    public static Auth getInstance(Context context) {
        if (instance == null) {
            // The first caller's Context is kept until a later getInstance or setContext call
            // replaces it.
            instance = new Auth(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    public void authorize(String accessToken, String refreshToken) {
        editor.putString("access_token", accessToken);
        editor.putString("refresh_token", refreshToken);
        editor.putBoolean("isLogined", true);
        // commit writes synchronously, so a getAccessToken call right after this sees the new
        // values.
        editor.commit();
    }

    public String getAccessToken() {
        // Logs only whether a token is stored, never its value.
        Log.d("Auth", "access_token set = " + (prefs.getString("access_token", null) != null));
        return prefs.getString("access_token", null);
    }

    public Context getContext() {
        return context;
    }

    public String getRefreshToken() {
        Log.d("Auth", "refresh_token set = " + (prefs.getString("refresh_token", null) != null));
        return prefs.getString("refresh_token", null);
    }

    public boolean isLogined() {
        return prefs.getBoolean("isLogined", false);
    }

    public void logout() {
        // Putting null removes the key, so afterwards the getters return their null default.
        editor.putString("access_token", null);
        editor.putString("refresh_token", null);
        editor.putBoolean("isLogined", false);
        editor.commit();

        gcmEditor.putBoolean("isRegistered", false);
        gcmEditor.commit();

        if(context == null) return;

        Activity activity = (Activity) context;

    }


    public void setContext(Context context) {
        this.context = context;
    }
}
