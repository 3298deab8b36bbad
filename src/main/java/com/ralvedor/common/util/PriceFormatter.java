package com.ralvedor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ralvedor.common.models.EventData;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.ui.activity.LoginActivity;
import com.ralvedor.pubcrts.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for text shown to the user (strings, coins, prices, names, dates), the shared
 * dialogs, logout and the handling of a refreshed profile.
 */
public class PriceFormatter {

    private static Context context;

    /**
     * Short date and time in the device locale.
     */
    public static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    /**
     * Keeps the application context, so strings can be read outside an activity.
     */
    public static void setup(Context context) {
        PriceFormatter.context = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Whole coins with grouping, e.g. 1000 gives "1,000".
     */
    public static String format(long coins) {
        return NumberFormat.getIntegerInstance().format(coins);
    }

    /**
     * The price is in hundredths of a coin, e.g. 1299 gives "12.99".
     */
    public static String formatPrice(long price) {
        return String.format(Locale.getDefault(), "%.2f", price / 100d);
    }

    public static String formatName(String name) {
        return name.trim();
    }

    /**
     * Other players are shown by first name and last initial, e.g. "John Smith" gives "John S.".
     */
    public static String formatUserName(String userName) {
        String[] parts = userName.trim().split("\\s+");
        return parts.length > 1 ? parts[0] + " " + parts[parts.length - 1].charAt(0) + "." : parts[0];
    }

    public static String join(Object[] parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /**
     * Forgets the session, profile, login data and login type (so the login screen does not sign
     * in again by itself), signs out of Facebook and Google and opens the login screen as a new
     * task.
     */
    public static void logout(Activity activity) {
        Session.saveSession(null);
        UserProfile.saveProfile(null);
        LoginData.saveLoginDataInstance(null);
        Preferences.putString("login_type", null);
        LoginManager.getInstance().logOut();
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showDialog(Context context, int titleRes, int messageRes) {
        showDialog(context, titleRes, context.getString(messageRes));
    }

    private static void showDialog(Context context, int titleRes, CharSequence message) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void showMaxWithdrawTime(Activity activity, int minutes) {
        showWithdrawTime(activity, minutes);
    }

    /**
     * Returns true when it showed the withdraw time, i.e. when the server gave one.
     */
    public static boolean showMaxWithdrawTimeIfNeeded(Activity activity, int minutes) {
        if (minutes <= 0) {
            return false;
        }
        showWithdrawTime(activity, minutes);
        return true;
    }

    /**
     * Tells how many minutes the withdrawal can take at most. Nothing is shown without a time.
     */
    public static void showWithdrawTime(Context context, int minutes) {
        if (minutes > 0) {
            showDialog(context, R.string.success_withdraw, context.getString(R.string.max_withdraw_time, minutes));
        }
    }

    /**
     * Shows the server events that came with a refreshed profile in one dialog, and logs the
     * payment of each completed offer.
     */
    public static void updateProfile(Activity activity, LoginData data, AppEventsLogger logger) {
        if (data.events == null || data.events.isEmpty()) {
            return;
        }
        List<String> messages = new ArrayList<>();
        for (EventData event : data.events) {
            if (event.type == EventData.OFFER_COMPLETED_EVENT_TYPE) {
                logger.logEvent("offer_completed", event.payment);
            }
            if (event.message != null) {
                messages.add(event.message);
            }
        }
        if (!messages.isEmpty()) {
            showDialog(activity, R.string.new_events, TextUtils.join("\n\n", messages));
        }
    }
}
