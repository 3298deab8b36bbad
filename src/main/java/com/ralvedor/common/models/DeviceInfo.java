/*
 * Snapshots device and app details into public fields when constructed. Sources are Build
 * constants, screen metrics, telephony, debugger state, the app version, the cached advertising
 * ID, the AppsFlyer UID, the locale language and the Android ID. Booleans such as hasGsmModule and
 * isDebuggerConnected are stored as the text "true" or "false". While building, it scans the
 * installed applications and sets eDetected if any package name is in SUSPECT_PACKAGES. The
 * two-argument constructor first runs the full snapshot, then attaches a list of package ids.
 */
package com.ralvedor.common.models;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.util.AppConfig;
import com.ralvedor.common.util.Preferences;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceInfo {
    public String sdk;
    public String device;
    public String product;
    public String manufacturer;
    public String model;
    public String brand;
    public String fingerprint;
    public String board;
    public String glEsVersion;
    public String bootloader;
    public String cpuAbi;
    public String hardware;
    public String deviceSoftwareVersion;
    public String hasGsmModule;
    public String networkOperatorName;
    public String sim_country_code;
    public String network_country_code;
    public String height;
    public String width;
    public String isDebuggerConnected;
    public String advertisingId;
    public String afDeviceUid;

    public int clientVersion;
    public String androidId;
    public List<String> ps;
    public String signatures;
    public boolean eDetected;
    public String lang;

    public List<Long> packages;


    // Installed packages that mark the device as an emulator
    private final static Set<String> SUSPECT_PACKAGES = new HashSet<>();

    static {
        SUSPECT_PACKAGES.add("com.loader");
        SUSPECT_PACKAGES.add("com.bluestacks.home");
    }


    /**
     * Chains to the one-argument constructor, so every other field is already filled when packages
     * is attached.
     */
    public DeviceInfo(Context context, List<Long> packages) {
        this(context);
        this.packages = packages;
    }
    public DeviceInfo(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // If the metrics object is null, height and width stay null instead of causing a failure.
        if (displayMetrics != null) {
            height = String.valueOf(displayMetrics.heightPixels);
            width = String.valueOf(displayMetrics.widthPixels);
        }
        PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        sdk = String.valueOf(Build.VERSION.SDK_INT);
        device = Build.DEVICE;
        product = Build.PRODUCT;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        brand = Build.BRAND;
        fingerprint = Build.FINGERPRINT;
        board = Build.BOARD;
        glEsVersion = activityManager.getDeviceConfigurationInfo().getGlEsVersion();
        bootloader = Build.BOOTLOADER;
        // Joins both ABIs with a space, for example "x86 armeabi-v7a".
        cpuAbi = Build.CPU_ABI + " " + Build.CPU_ABI2;
        hardware = Build.HARDWARE;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        hasGsmModule = String.valueOf(packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        // The operator and country codes are read whether or not hasGsmModule is "true".
        networkOperatorName = telephonyManager.getNetworkOperatorName();
        sim_country_code = telephonyManager.getSimCountryIso();
        network_country_code = telephonyManager.getNetworkCountryIso();
        isDebuggerConnected = String.valueOf(Debug.isDebuggerConnected());
        clientVersion = AppConfig.getVersionCode();
        // eDetected can only change to true. The loop keeps scanning after a match, and with no
        // suspect package installed the field stays at its default false.
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applications) {
            if (SUSPECT_PACKAGES.contains(applicationInfo.packageName)) {
                eDetected = true;
            }
        }
        advertisingId = Preferences.getString("advertisingId");
        // Requires the AppsFlyer SDK singleton to be usable when this object is constructed.
        afDeviceUid = com.appsflyer.AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        lang = getLang();
        // Reads the Android ID through the application context, not through the context passed in.
        androidId = Settings.Secure.getString(CasesApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Uses the default locale and cuts its language code to at most two letters, so "fil" becomes
     * "fi"; shorter codes are returned unchanged.
     */
    public static String getLang() {
        String lang = Locale.getDefault().getLanguage();
        return lang.length() > 2 ? lang.substring(0, 2): lang;
    }
}
