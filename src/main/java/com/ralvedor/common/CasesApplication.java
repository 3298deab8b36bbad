package com.ralvedor.common;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.CrashReportSender;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.ResultCallback;
import com.ralvedor.common.util.UiUtils;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The process's Application. It starts the libraries and the app's own singletons; every static
 * accessor below returns this same object once onCreate has begun.
 */
@ReportsCrashes
public class CasesApplication extends Application {

    private static CasesApplication instance;

    /**
     * A policy notice is due this session; MainFragment shows it once and clears this.
     */
    public static boolean policyPending = true;

    public static CasesApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(this);
        // ACRA 4.7 has no sender factory: the sender is set on the reporter after init.
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(CrashReportSender.getInstance());
        Iconify.with(new FontAwesomeModule());
        Analytics.init();
        PriceFormatter.setup(this);
        // AuthRequest and DeviceInfo read the id from this preference.
        UiUtils.fetchAdvertisingId(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String advertisingId) {
                Preferences.putString("advertisingId", advertisingId);
            }

            @Override
            public void onError(Throwable t) {
                Analytics.reportError(t);
            }
        });
    }
}
