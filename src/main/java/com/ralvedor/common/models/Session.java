/*
 * Holds the server session id as one process-wide copy, cached statically and persisted in
 * Preferences under "session".
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ralvedor.common.util.Preferences;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Session extends BaseApiModel{
    public String sessionId;

    private static Session instance;

    /**
     * A null load is not cached, so later calls read Preferences again.
     */
    public static Session getInstance() {
        if (instance == null) {
            instance = Preferences.getObject("session", Session.class);
        }
        return instance;
    }

    public static void saveSession(Session session) {
        Session.instance = session;
        Preferences.putObject("session", session);
    }
}
