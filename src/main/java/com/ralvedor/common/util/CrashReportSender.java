/*
 * Turns crash data into text, posts it to the server, and can pass the full text to a callback.
 * ACRA calls send with a report. send builds a title from every field and a body with a shortened
 * logcat plus three static in-memory logs, and sendReport then posts the title with the user id.
 * The body reaches the callback whatever the server answers. The static logs are shared by all
 * instances.
 */
package com.ralvedor.common.util;

import android.content.Context;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.ReportResponse;
import com.ralvedor.common.models.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportSender implements ReportSender {

    private static CrashReportSender instance;

    private static ArrayList ssLog = null;
    private static ArrayList fbLog = null;
    private static ArrayList tjLog = null;

    private SendMode mode;
    /**
     * Set by enableEmailMode and cleared by enableHttpMode. While it is null, sendReport still
     * posts, but the body is not passed on anywhere.
     */
    private ResultCallback<String> callback;

    public CrashReportSender(SendMode mode) {
        this.mode = mode;
    }


    /**
     * Lazily created shared sender, starting in HTTP mode with no callback.
     */
    public static CrashReportSender getInstance() {
        if (instance == null) {
            instance = new CrashReportSender(SendMode.HTTP);
        }
        return instance;
    }

    public static StringBuilder appendFbLog(StringBuilder b) {
        if (fbLog != null) {
            b.append("\n");
            b.append("FB LOG(" + fbLog.size() + "):");
            b.append("\n");
            for (int i = 0; i < fbLog.size(); i++) {
                b.append(fbLog.get(i) + "\n");
            }
        }
        return b;
    }

    private void sendReport(Context context, String title, final String body) {
        try {
            String userId = UserProfile.getInstance().userId;
            CasesApi.getRootApi().crashReport(title, userId).enqueue(new ApiCallback<ReportResponse>() {
                @Override
                public void onSuccess(ReportResponse result) {
                    // A null response still hands over the body, just without the ID line. A
                    // reportId of 42 puts "ID:42" on the first line.
                    if (result != null && callback != null) {
                        String reportId = result.reportId;
                        callback.onSuccess("ID:" + reportId + "\n" + body);
                    } else if (callback != null) {
                        callback.onSuccess(body);
                    }
                }

                @Override
                public void onError(String error, String errorType, int errorCode) {
                    if (callback != null) {
                        callback.onSuccess(body);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    public static void addTjLog(String value) {
        if (tjLog == null) {
            tjLog = new ArrayList();
        }
        // Each entry is prefixed with the current time formatted by PriceFormatter.dateFormat.
        tjLog.add(PriceFormatter.dateFormat.format(new Date()) + " " + value);
    }

    // Keeps the first and last 3000 characters of long values
    private static String truncate(String value) {
        if (value != null && value.length() > 6000) {
            int len = value.length();
            value = value.substring(0, 3000) + "\n...\n" + value.substring(len - 3000, len);
        }
        return value;
    }

    public static StringBuilder appendSsLog(StringBuilder b) {
        if (ssLog != null) {
            b.append("\n");
            b.append("SS LOG(" + ssLog.size() + "):");
            b.append("\n");
            for (int i = 0; i < ssLog.size(); i++) {
                b.append(ssLog.get(i) + "\n");
            }
        }
        return b;
    }

    /**
     * Prints nothing when the log is empty or was never created.
     */
    private static StringBuilder appendTjLog(StringBuilder b) {
        int length = 0;
        if (tjLog != null) {
            length = tjLog.size();
        }

        if (length != 0) {
            b.append("\n\n\n");
            b.append("TJ LOG (").append(length).append("):");
            if (length > 0) {
                b.append("\n\n");
                // With more than 100 entries, only the first and last 50 are kept. For 130
                // entries, items 0–49 and 80–129 are printed, each sublist in bracketed,
                // comma-separated form.
                if (length > 100) {
                    b.append(tjLog.subList(0, 50));
                    b.append("\n...\n");
                    b.append(tjLog.subList(length - 50, length));
                } else {
                    b.append(tjLog.subList(0, Math.min(length, 100)));
                }
            }
            b.append("\n");
        }
        return b;
    }

    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        StringBuilder title = new StringBuilder();
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<ReportField, String> entry : report.entrySet()) {
            // Stack traces whose text starts with "Report" are left out of both the title and the
            // body.
            if (entry.getKey() == ReportField.STACK_TRACE && entry.getValue().startsWith("Report")) {
                continue;
            }

            // Only logcat is shortened, and only in the body. The title carries every kept field
            // in full, logcat included.
            if (entry.getKey() == ReportField.LOGCAT) {
                buffer.append(entry.getKey().toString()).append(": ").append(truncate(entry.getValue())).append('\n');
            } else {
                buffer.append(entry.getKey().toString()).append(": ").append(entry.getValue()).append('\n');
            }
            title.append(entry.getKey().toString()).append(": ").append(entry.getValue()).append('\n');
        }

        // The logs follow the report fields in TJ, FB, SS order.
        appendTjLog(buffer);
        appendFbLog(buffer);
        appendSsLog(buffer);
        sendReport(context, title.toString(), buffer.toString());
    }

    public void enableEmailMode(ResultCallback<String> callback) {
        mode = SendMode.EMAIL;
        this.callback = callback;
    }

    public void enableHttpMode() {
        mode = SendMode.HTTP;
        this.callback = null;
    }

    public enum SendMode {
        HTTP,
        EMAIL
    }
}
