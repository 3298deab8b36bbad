/*
 * Keeps one process-wide user profile, cached in memory and stored in preferences under the key
 * user_profile.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ralvedor.common.util.Preferences;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {

    private static UserProfile instance;
    public Long balance;
    public String id;
    public String userId;
    public String gameName;
    public int clientVersion;
    public boolean agreementAccepted;

    /**
     * Reads preferences only while the cache is null; later calls return the cached object.
     */
    public static UserProfile getInstance() {
        if (instance == null) {
            instance = Preferences.getObject("user_profile", UserProfile.class);
        }
        return instance;
    }

    /**
     * Replaces the cache and persists the same object, so the next getInstance returns it without
     * a read.
     */
    public static void saveProfile(UserProfile instance) {
        UserProfile.instance = instance;
        Preferences.putObject("user_profile", instance);
    }
}
