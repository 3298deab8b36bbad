/*
 * Holds the login reply (user profile, providers, events, products, promo and flags). It keeps one
 * process-wide copy, cached in a static field and persisted in Preferences under
 * "user_profile_response".
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ralvedor.common.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginData extends BaseApiModel {
    public UserProfile user;
    public Map<String, Map<String, String>> providers;
    public List<EventData> events;
    public List<InAppProductData> products;
    public OfferData promo;
    public boolean hasFreeLotteryAttempt;
    public boolean hasAvailableBonus;
    public Integer currentClientVersion;
    public String offersProvider;
    public ArrayList<PackageInfo> packageCheck;
    public String gainedRef;
    public boolean hasAgreement;
    public String appUrl;

    private static LoginData instance;

    /**
     * Loads from Preferences lazily on first use. If the load yields null, nothing is cached and
     * the next call reads storage again.
     */
    public static LoginData getInstance() {
        if (instance == null) {
            instance = Preferences.getObject("user_profile_response", LoginData.class);
        }
        return instance;
    }

    /**
     * Updates memory and storage together, so getInstance returns this object until the next save.
     */
    public static void saveLoginDataInstance(LoginData instance) {
        LoginData.instance = instance;
        Preferences.putObject("user_profile_response", instance);
    }

}
