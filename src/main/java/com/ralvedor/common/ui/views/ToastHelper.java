/*
 * Shows long toasts on the application context and drops any request made within 500 ms of the
 * last toast shown.
 */
package com.ralvedor.common.ui.views;

import android.widget.Toast;

import com.ralvedor.common.CasesApplication;

public class ToastHelper {
    private static long lastToastTime = 0;

    public static void showToast(String text) {
        // Example: a toast at 1000 ms is shown, one at 1300 ms is dropped, and one at 1600 ms is
        // shown, since only shown toasts update lastToastTime.
        if (System.currentTimeMillis() - lastToastTime < 500) {
            return;
        }
        lastToastTime = System.currentTimeMillis();
        Toast.makeText(CasesApplication.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
