package com.ralvedor.common.util;

/**
 * Configuration values exposed through static getters. The base URL and the Metrica key come from
 * the system properties app.baseUrl and app.metricaKey; the other values are hard-coded.
 */
public class AppConfig {
    public static String getBaseUrl() {
        return System.getProperty("app.baseUrl", "https://app.example/");
    }

    public static String getGoogleClientId() {
        return "YOUR_GOOGLE_CLIENT_ID";
    }

    public static String getGoogleProjectId() {
        return "YOUR_GOOGLE_PROJECT_NUMBER";
    }

    public static String getSupportEmail() {
        return "support@app.example";
    }

    public static String getPlayStoreUrl() {
        return "https://play.google.com/store/apps/details?id=com.example.app";
    }

    public static String getPartner() {
        return "";
    }

    public static String getYandexMetricaKey() {
        // Null when the property is unset, which keeps Metrica off.
        return System.getProperty("app.metricaKey");
    }

    public static boolean isLogEnabled() {
        // Analytics enables Metrica reporting only while this returns false and the Metrica key is
        // non-null.
        return false;
    }

    public static int getVersionCode() {
        return 54;
    }

    public static String getApiPathPrefix() {
        return "smltr-pubg/";
    }
}
