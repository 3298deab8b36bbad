/*
 * Exercises the invite, collaboration, account, bonus-code and log-out screens of a MainActivity
 * that TestApp starts for a freshly signed-in user. Each test reaches its screen through menu
 * items with the click helper and fills fields directly with setText. It then checks both what the
 * screen shows and what TestApp's ApiServer now holds for that token. Outgoing intents are read
 * back from Robolectric's shadow of the activity instead of being launched.
 */
package com.ralvedor.common.ui.fragment;

import static com.ralvedor.common.TestApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.LoginActivity;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.pubcrts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18-22: invite, collaboration, profile name and trade URL, bonus code, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInviteTest {
    /**
     * The server instance shared through TestApp, so assertions read the same state the app talks
     * to.
     */
    private final ApiServer server = TestApp.server;
    private String token;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        token = TestApp.signIn();
        activity = TestApp.startMain();
    }

    private void click(int id) {
        TestApp.click(activity.findViewById(id));
    }

    /**
     * Sets the text directly; no key events or input method are simulated.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the text appears anywhere in the activity, since these messages show up after a
     * server answer or a button press.
     */
    private void waitForText(String text) {
        TestApp.await(() -> shows(activity, text));
    }

    @Test
    public void inviteShowsCodeCopiesAndShares() {
        click(R.id.invite_menu_item);
        // The referral code shown on screen is the server user's userId.
        String code = server.user(token).userId;
        assertEquals(code, ((TextView) activity.findViewById(R.id.refcode_text_view)).getText().toString());
        assertEquals("Earned from friends: 0 coins",
                ((TextView) activity.findViewById(R.id.gained_ref_text_view)).getText().toString());

        click(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitForText("Code copied");

        click(R.id.share_button);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must begin with this sentence followed by the code; the rest of it is not
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Install the app and enter my code " + code));
    }

    @Test
    public void collaborationNeedsEveryFieldThenOpensMail() {
        click(R.id.invite_menu_item);
        click(R.id.collaboration_button);
        type(R.id.name_edit_text, "Ann");
        type(R.id.email_edit_text, "ann@example.com");
        click(R.id.send_button);
        // With the URL field still empty, the form is refused and no activity is started.
        waitForText("Please fill in all fields");
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(R.id.url_edit_text, "https://video.example/ann");
        click(R.id.send_button);
        // A complete form opens a chooser that wraps the mail intent, whose body lists the three
        // fields one per line in the format checked below.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Collaboration", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Name : Ann\nEmail : ann@example.com\nLink : https://video.example/ann",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void profileShowsNameAndSavesTradeUrl() throws Exception {
        // The stored Google name has surrounding spaces, and the profile shows it trimmed.
        Preferences.putString("google_name", "  Jane Doe ");
        click(R.id.account_menu_item);
        assertEquals("Jane Doe", ((TextView) activity.findViewById(R.id.name_text_view)).getText().toString());

        // Other tests give their users TestApp.TRADE_URL, so this account takes a URL of its own.
        String tradeUrl = "https://trade.example/tradeoffer/new/?partner=" + System.nanoTime() + "&token=x";
        type(R.id.trade_url_edit_text, tradeUrl);
        click(R.id.save_button);
        waitForText("Trade URL saved");
        assertEquals(tradeUrl, server.user(token).gameName);
        // After saving, both the server user and the app's UserProfile singleton hold the new URL.
        assertEquals(tradeUrl, UserProfile.getInstance().gameName);

        // Another account may not take the same trade URL.
        String other = TestApp.signIn();
        // After the second sign-in the trade URL field still holds the same text, so this save
        // submits a URL already taken, and the new user's gameName must stay null.
        click(R.id.save_button);
        waitForText("This trade URL is already used by another account");
        assertNull(server.user(other).gameName);
    }

    /**
     * Fills the bonus code field of the given dialog and presses its OK button.
     */
    private static void enter(Dialog dialog, String code) {
        ((TextView) dialog.findViewById(R.id.bonus_code_edit_text)).setText(code);
        dialog.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void bonusCodeCreditsOnceAndRejectsUnknown() {
        click(R.id.account_menu_item);
        click(R.id.bonus_code_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        enter(dialog, "");
        // An empty code is rejected in the dialog itself with this message.
        assertEquals("This field must not be empty",
                ((TextView) dialog.findViewById(R.id.error_message)).getText().toString());
        enter(dialog, "WELCOME");
        TestApp.waitFor(() -> !dialog.isShowing());
        // WELCOME credits 1500 coins; the options-menu item with id 100 shows the balance with a
        // thousands separator, as "1,500".
        assertEquals(1500, server.user(token).balance);
        AlertDialog applied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bonus code applied! 1500 coins", shadowOf(applied).getMessage().toString());
        assertEquals("1,500", ((TextView) shadowOf(activity).getOptionsMenu().findItem(100).getActionView())
                .getText().toString());

        click(R.id.bonus_code_button);
        Dialog again = ShadowDialog.getLatestDialog();
        // The error view is fetched once and then polled, because the same dialog stays open
        // across both attempts.
        TextView error = again.findViewById(R.id.error_message);
        enter(again, "WELCOME");
        TestApp.waitFor(() -> error.getText().toString().equals("This bonus code has already been used"));
        enter(again, "NOPE");
        TestApp.waitFor(() -> error.getText().toString().equals("Bonus code not found"));
        // A reused code and an unknown code each leave the dialog open and the balance at 1500.
        assertTrue(again.isShowing());
        assertEquals(1500, server.user(token).balance);
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() {
        // A stored login type lets the test check below that log-out removes it.
        Preferences.putString("login_type", "google");
        click(R.id.account_menu_item);
        click(R.id.logout_button);
        assertTrue(activity.isFinishing());
        // Log-out clears the session singleton along with the stored session, profile and login
        // type.
        assertNull(Session.getInstance());
        assertNull(Preferences.getObject("session", Session.class));
        assertNull(Preferences.getObject("user_profile", UserProfile.class));
        assertNull(Preferences.getString("login_type"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so the finished main activity
        // is not kept behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Builds the login screen from the very intent that log-out sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestApp.waitFor(() -> true);
        // With the login type cleared the login screen waits for a choice instead of signing in.
        assertEquals(View.VISIBLE, login.findViewById(R.id.content_layout).getVisibility());
    }
}
