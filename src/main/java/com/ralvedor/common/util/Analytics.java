/*
 * Wraps two analytics back ends behind static calls. Metrica reporting is switched on once by
 * init, and each Metrica call is dropped while the enabled flag is false. The Facebook calls go
 * through a lazily created logger and ignore that flag. init has to run before any report for
 * Metrica events to be sent, since enabled starts false.
 */
package com.ralvedor.common.util;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.ui.activity.BaseActivity;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

public class Analytics {
    /**
     * Set only by activate. It stays false when no Metrica key is configured, which turns every
     * guarded method into a no-op.
     */
    private static boolean enabled = false;
    private static AppEventsLogger facebookLogger;

    public static void init() {
        activate(CasesApplication.getInstance(), AppConfig.getYandexMetricaKey());
    }

    private static void activate(Context context, String apiKey) {
        enabled = (apiKey != null && !AppConfig.isLogEnabled());
        if (enabled) {
            YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(apiKey);
            if (AppConfig.isLogEnabled()) {
                builder.setLogEnabled();
            }
            builder.setTrackLocationEnabled(false);
            // The session timeout is given in seconds, so 600 ends a session after ten minutes in
            // the background.
            builder.setSessionTimeout(600);
            YandexMetrica.activate(context, builder.build());
        }
    }

    public static void onResume(BaseActivity activity) {
        if (enabled) {
            YandexMetrica.onResumeActivity(activity);
        }
    }

    public static void reportEvent(String eventName) {
        if (enabled) {
            YandexMetrica.reportEvent(eventName);
        }
    }

    public static void logFacebookValue(String param, int value) {
        getFacebookLogger().logEvent(param, value);
    }

    public static void reportFailure(String eventName, String message) {
        if (enabled) {
            // Failures become plain events with the message inline, e.g. reportFailure("Load",
            // "timeout") sends "Fail Load : timeout".
            YandexMetrica.reportEvent("Fail " + eventName + " : " + message);
        }
    }

    public static void reportEventWithParams(String eventName, Map<String, Object> params) {
        if (enabled) {
            YandexMetrica.reportEvent(eventName, params);
        }
    }

    public static void reportError(Throwable t) {
        if (enabled) {
            YandexMetrica.reportError("Exception", t);
        }
    }

    public static AppEventsLogger getFacebookLogger() {
        // Created on first use from the application context and then reused. The enabled flag is
        // never checked here.
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(CasesApplication.getInstance());
        }
        return facebookLogger;
    }

    public static void onPause(BaseActivity activity) {
        if (enabled) {
            YandexMetrica.onPauseActivity(activity);
        }
    }

    public static void logFacebookEvent(String eventName) {
        getFacebookLogger().logEvent(eventName);
    }

    public static void reportMenuClick(String menuName) {
        if (enabled) {
            YandexMetrica.reportEvent("Click menu - " + menuName);
        }
    }

    public static void reportClick(String actionName) {
        if (enabled) {
            YandexMetrica.reportEvent("Click " + actionName);
        }
    }
}
