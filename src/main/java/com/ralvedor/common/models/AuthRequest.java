/*
 * Builds the login payload that carries either a Google or a Facebook token. Each factory sets
 * exactly one token field and leaves the other null. Both factories add the same device details,
 * read at call time: the Android ID from secure settings, the advertising ID cached in
 * Preferences, and the app version code.
 */
package com.ralvedor.common.models;

import android.provider.Settings;

import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.util.AppConfig;
import com.ralvedor.common.util.Preferences;

public class AuthRequest {
    public String gToken;
    public String fbToken;
    public String androidId;
    public String advertisingId;
    public String instanceId;
    public int clientVersion;

    /**
     * Requires the application context to be available, because the Android ID is read through
     * CasesApplication.getContext() rather than from a passed-in context.
     */
    public static AuthRequest createFacebookRequest(String fbToken, String instanceId) {
        AuthRequest request = new AuthRequest();
        request.fbToken = fbToken;
        request.instanceId = instanceId;
        request.androidId = Settings.Secure.getString(CasesApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        request.advertisingId = Preferences.getString("advertisingId");
        request.clientVersion = AppConfig.getVersionCode();
        return request;
    }

    public static AuthRequest createGoogleRequest(String gToken, String instanceId) {
        AuthRequest request = new AuthRequest();
        request.gToken = gToken;
        request.instanceId = instanceId;
        request.androidId = Settings.Secure.getString(CasesApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        request.advertisingId = Preferences.getString("advertisingId");
        request.clientVersion = AppConfig.getVersionCode();
        return request;
    }

    @Override
    public String toString() {
        // Prints one field per line for logging, leaving advertisingId out of the text.
        return "googleToken = " + gToken + "\n" +
                "facebookToken = " + fbToken + "\n" +
                "androidId = " + androidId + "\n" +
                "instanceId =" + instanceId + "\n"+
                " clientVersion = " + clientVersion;
    }
}
