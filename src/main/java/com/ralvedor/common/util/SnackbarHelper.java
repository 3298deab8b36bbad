/*
 * Shows long or indefinite snackbars on a given view, taking the text directly or from a resource
 * id through PriceFormatter.getString. Each snackbar allows up to five lines of message text. A
 * null root view shows nothing.
 */
package com.ralvedor.common.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.ralvedor.pubcrts.R;

public class SnackbarHelper {

    public static void showSnackbarRes(View rootView, int res) {
        showSnackbarWithDuration(rootView, PriceFormatter.getString(res), Snackbar.LENGTH_LONG);
    }

    public static void showSnackbar(View rootView, String message) {
        showSnackbarWithDuration(rootView, message, Snackbar.LENGTH_LONG);
    }

    public static void showSnackbarWithDuration(View rootView, String message, int duration) {
        if (rootView != null) {
            Snackbar snackbar = Snackbar.make(rootView, message, duration);
            // snackbar_text is the message view inside the snackbar layout. Raising its line limit
            // keeps longer messages visible instead of cutting them short.
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
        }
    }

    public static void showIndefiniteSnackbarRes(View rootView, int res) {
        showIndefiniteSnackbar(rootView, PriceFormatter.getString(res));
    }

    /**
     * Same as the method above, with the duration fixed at Snackbar.LENGTH_INDEFINITE.
     */
    public static void showIndefiniteSnackbar(View rootView, String message) {
        if (rootView != null) {
            Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            snackbar.show();
        }
    }
}
