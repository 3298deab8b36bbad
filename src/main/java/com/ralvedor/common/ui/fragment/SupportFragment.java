/*
 * Shows the support screen. Its free-text help box is emailed to support together with device data
 * from the crash reporter, and it also links to the FAQ, events, terms, tutorial and a
 * missing-coins dialog. In emulator mode the up button, the events, tutorial and missing-coins
 * buttons and the FAQ link are hidden, and a title line is shown instead. Title and emulator mode
 * are read during toolbar and view setup, so those setters only take effect when called before
 * then. The user id is read when an email is built.
 */
package com.ralvedor.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.tutorial.TutorialMainActivity;
import com.ralvedor.common.ui.activity.UserTermsActivity;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.CrashReportSender;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.ResultCallback;
import com.ralvedor.pubcrts.R;

import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

public class SupportFragment extends BaseFragment {

    private String title;
    private String userId;
    private boolean emulatorMode = false;
    /**
     * True while a report is in flight, so further taps on the help button are ignored until the
     * crash sender answers.
     */
    private boolean sendingReport = false;

    /**
     * Sends as text/html through a chooser. A null address gives an empty recipient array, and a
     * null body or subject leaves that extra out.
     */
    public static void sendSupportEmail(Context c, String toAddress, CharSequence body, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, toAddress != null ? new String[]{toAddress} : new String[0]);
        if (subject != null) {
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        }
        c.startActivity(Intent.createChooser(intent, c.getString(R.string.caption_email_chooser)));
    }


    @BindView(R.id.helpEditText)
    EditText helpEditText;
    @BindView(R.id.faq_link_text_view)
    TextView faqLinkTextView;
    @BindView(R.id.agreement_link_text_view)
    TextView agreementLinkTextView;
    @BindView(R.id.tutorial_button)
    View tutorialButton;
    @BindView(R.id.events_button)
    View eventsButton;
    @BindView(R.id.didnt_get_coins_button)
    View didntGetCoinsButton;
    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @OnClick(R.id.helpButton)
    void onSendEmail() {
        if (!sendingReport) {
            Analytics.reportClick("send report email");
            sendingReport = true;
            // The typed text is captured now, so edits made while device data is gathered don't
            // change the email.
            final String report = helpEditText.getText().toString();
            // The callback is installed first and ACRA is then asked to send a report. The
            // extraDeviceData from the success call becomes the email's device section.
            CrashReportSender.getInstance().enableEmailMode(new ResultCallback<String>() {
                @Override
                public void onSuccess(String extraDeviceData) {
                    // Switches the sender back to HTTP mode before the email is built, which
                    // needs the screen still to be there.
                    CrashReportSender.getInstance().enableHttpMode();
                    // sendReport runs only when isCancelled() returns false, but sendingReport is
                    // reset either way.
                    if (!isCancelled()) {
                        sendReport(report, extraDeviceData);
                    }
                    sendingReport = false;
                }

                @Override
                public void onError(Throwable error) {
                    // On error no email is built, and only the busy flag is reset.
                    sendingReport = false;
                }
            });
            ACRA.getErrorReporter().reportBuilder().send();
        }
    }

    @OnClick(R.id.faq_link_text_view)
    void onFaqClick() {
        FragmentNavigator.replaceFragment(getActivity(), new FaqFragment());
    }

    @OnClick(R.id.events_button)
    void onEventsClick() {
        FragmentNavigator.replaceFragment(getActivity(), new EventsFragment());
    }

    @OnClick(R.id.didnt_get_coins_button)
    void onDidntGetCoinsClick() {
        PriceFormatter.showDialog(getContext(), R.string.didnt_get_coins, R.string.didnt_get_coins_text);
    }

    @OnClick(R.id.agreement_link_text_view)
    void onAgreementClick() {
        Intent intent = new Intent(getActivity(), UserTermsActivity.class);
        intent.putExtra("hideButtons", true);
        startActivity(intent);
    }

    @OnClick(R.id.tutorial_button)
    void onTutorialClick() {
        Intent intent = new Intent(getActivity(), TutorialMainActivity.class);
        intent.putExtra("opened_from_support", true);
        startActivity(intent);
    }

    private void sendReport(String report, String deviceInfo) {
        if (report == null) {
            // A null report becomes empty, and the device section always follows. For example,
            // report "Hi" with null deviceInfo gives "Hi\n\nDEVICE DATA:\n\n".
            report = "";
        }
        report += "\n\nDEVICE DATA:\n" + (deviceInfo != null ? deviceInfo : "\n");

        String title = getString(R.string.support_email_subject);
        // The subject format takes the logged-in profile's id first, then the userId set through
        // setUserId, and "Unknown" when neither exists.
        if (UserProfile.getInstance() != null) {
            title = String.format(title, UserProfile.getInstance().id);
        } else if (userId != null) {
            title = String.format(title, userId);
        } else {
            title = String.format(title, "Unknown");
        }
        sendSupportEmail(getContext(), Constants.SUPPORT_EMAIL, report, title);

    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setTitle(R.string.support);
        // The up button is shown only outside emulator mode.
        if (!emulatorMode) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_support;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        agreementLinkTextView.setPaintFlags(faqLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Outside emulator mode the extra buttons are shown and the FAQ link is underlined.
        // titleTextView is set only in emulator mode.
        if (!emulatorMode) {
            didntGetCoinsButton.setVisibility(View.VISIBLE);
            eventsButton.setVisibility(View.VISIBLE);
            tutorialButton.setVisibility(View.VISIBLE);
            faqLinkTextView.setPaintFlags(faqLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            didntGetCoinsButton.setVisibility(View.GONE);
            eventsButton.setVisibility(View.GONE);
            tutorialButton.setVisibility(View.GONE);
            // A title set through setTitleText takes priority. Otherwise the expiry text shows the
            // current time plus 60 hours, formatted by PriceFormatter.dateFormat.
            if (title != null) {
                titleTextView.setText(title);
            } else {
                titleTextView.setText(getString(R.string.event_emulator_detected_expire, PriceFormatter.dateFormat
                        .format(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(60))));
            }
            faqLinkTextView.setVisibility(View.GONE);
        }

        // The terms link shows only when login data exists and reports an agreement, so a missing
        // LoginData hides it.
        if (LoginData.getInstance() != null && LoginData.getInstance().hasAgreement) {
            agreementLinkTextView.setVisibility(View.VISIBLE);
        } else {
            agreementLinkTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Read in onViewCreated and only in emulator mode, so it must be set before the view is
     * created.
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Used only when no UserProfile instance exists at the moment the email subject is built.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Read by setupToolbar and onViewCreated, so it has to be set before those run.
     */
    public void setEmulatorMode(boolean emulatorMode) {
        this.emulatorMode = emulatorMode;
    }
}
