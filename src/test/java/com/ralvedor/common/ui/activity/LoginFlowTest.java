/*
 * Checks the sign-in paths of LoginActivity against the ApiServer held by TestApp, answering the
 * Google and Facebook screens by handing LoginActivity the result intents they would return.
 * clickForResult presses a button and takes the intent it started, and receiveResult is then
 * called with that same request so the result is matched to it. Each test follows the chain of
 * started activities through nextStarted, from the login screen to UserTermsActivity,
 * PromoOfferActivity or MainActivity. Tests check both what Preferences saved and the server's
 * user record. setUp and tearDown both clear Facebook's static current token and profile, which
 * otherwise outlive a single test.
 */
package com.ralvedor.common.ui.activity;

import static com.ralvedor.common.TestApp.nextStarted;
import static com.ralvedor.common.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.ralvedor.common.TestApp;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.fragment.ReferralCodeFragment;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.pubcrts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;

/** Jobs 3-7: Google and Facebook sign-in, automatic re-login, registration, the agreement and the promo offer. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The same server instance TestApp uses, read here to inspect user records after each flow.
     */
    private final ApiServer server = TestApp.server;

    @Before
    public void setUp() {
        TestApp.reset();
        // Facebook keeps its current token and profile in static fields, so a value set in one
        // test would otherwise be seen by the next.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Test
    public void googleSignInAfterAFailedAttempt() throws Exception {
        // signIn returns a token the server knows, which the test then passes on as Google's id
        // token.
        String token = TestApp.signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent request = clickForResult(login, R.id.google_button);
        // The first attempt comes back cancelled with only a status extra; the screen must show
        // the failure message and allow another try.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        TestApp.await(() -> "Google sign-in failed. Please try again.".equals(snackbar(login)));

        // A second press of the button starts a fresh request, answered this time with an account.
        answerGoogle(login, clickForResult(login, R.id.google_button), token);
        assertEquals(UserTermsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The account's display name and the login type are both stored in Preferences.
        assertEquals("Ann Lee", Preferences.getString("google_name"));
        assertEquals("google", Preferences.getString("login_type"));
    }

    @Test
    public void facebookSignInThenAutomaticReLogin() throws Exception {
        String token = TestApp.signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent request = clickForResult(login, R.id.facebook_button);
        // Answered as FacebookActivity does: a token result for the request (its factory is package-private).
        Parcelable loginRequest = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // createTokenResult is looked up by the request's runtime class and invoked with a null
        // receiver, since it is static.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", loginRequest.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The token value is the server token, so the app's own server sign-in with it succeeds.
        AccessToken accessToken = new AccessToken(token, "app", "7", Collections.singleton("public_profile"),
                null, null, null, null);
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, loginRequest, accessToken)));
        // Facebook's profile arrives after its sign-in result, while the app signs in to the server.
        Profile.setCurrentProfile(new Profile("7", "Bo", null, "Ray", "Bo Ray", null));
        assertEquals(UserTermsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Login Success", snackbar(login));
        // The name saved under google_name here comes from the Facebook profile's full name.
        assertEquals("Bo Ray", Preferences.getString("google_name"));

        // The next launch signs in again by itself with the saved login type and Facebook token.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // No result is fed to this activity: it reaches UserTermsActivity from the saved login
        // type and Facebook token alone.
        Robolectric.buildActivity(LoginActivity.class, launch).setup();
        assertEquals(UserTermsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("facebook", Preferences.getString("login_type"));
    }

    @Test
    public void registrationWithAndWithoutAReferralCode() throws Exception {
        String referrer = TestApp.signIn();
        // The referrer's user id serves as the referral code, and its balance is noted before the
        // referral.
        String referrerId = server.user(referrer).userId;
        long balance = server.user(referrer).balance;

        // A fresh token belongs to a user the server has not registered, so sign-in lands on the
        // referral code screen.
        String token = TestApp.newToken();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answerGoogle(login, clickForResult(login, R.id.google_button), token);
        // The fragment must also be resumed before its views are read and clicked.
        TestApp.waitFor(() -> top(login) instanceof ReferralCodeFragment && top(login).isResumed());
        EditText code = login.findViewById(R.id.refcode_edit_text);
        code.setText("NOBODY");
        // On the referral screen, the submit button carries the google_button id.
        login.findViewById(R.id.google_button).performClick();
        // An unknown code keeps the user unregistered and keeps the code field on screen.
        TestApp.await(() -> "Referral code not found".equals(snackbar(login)) && code.isShown());
        assertFalse(server.user(token).registered);

        code.setText(referrerId);
        login.findViewById(R.id.google_button).performClick();
        assertEquals(UserTermsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(referrerId, server.user(token).referrer);
        // Registering with a valid code credits the referrer 500 coins.
        assertEquals(balance + 500, server.user(referrer).balance);

        String skipper = TestApp.newToken();
        Preferences.putString("login_type", null); // a fresh install: no automatic sign-in
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answerGoogle(second, clickForResult(second, R.id.google_button), skipper);
        TestApp.waitFor(() -> top(second) instanceof ReferralCodeFragment && top(second).isResumed());
        // Skipping still registers the user, but with no referrer.
        second.findViewById(R.id.skip_button).performClick();
        assertEquals(UserTermsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.user(skipper).registered);
        assertNull(server.user(skipper).referrer);
    }

    @Test
    public void acceptingTheAgreementContinuesToThePromoOffer() throws Exception {
        String token = TestApp.signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answerGoogle(login, clickForResult(login, R.id.google_button), token);
        // The intent the login started is given to a new UserTermsActivity, so it sees whatever
        // the login put on it.
        UserTermsActivity terms = Robolectric.buildActivity(UserTermsActivity.class, nextStarted()).setup().get();
        terms.findViewById(R.id.accept_button).performClick();
        Intent next = nextStarted();
        assertTrue(server.user(token).agreementAccepted);
        assertEquals(PromoOfferActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes this fail when is_preload is missing as well as when it is
        // false.
        assertTrue(next.getBooleanExtra("is_preload", false));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void promoOfferOpensItsResolvedUrlAndLeavesToHome() throws Exception {
        String token = TestApp.signIn();
        // With the agreement already accepted through the API, the login goes straight to
        // PromoOfferActivity instead of the terms screen.
        CasesApi.getApi().acceptAgreement().execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answerGoogle(login, clickForResult(login, R.id.google_button), token);
        PromoOfferActivity promo = Robolectric.buildActivity(PromoOfferActivity.class, nextStarted()).setup().get();
        // The screen shows the offer's title and its coin payment.
        assertEquals("Try the game", ((TextView) promo.findViewById(R.id.promo_title_text_view)).getText().toString());
        assertEquals("+2000 coins", ((TextView) promo.findViewById(R.id.promo_payment_text_view)).getText().toString());

        promo.findViewById(R.id.promo_button).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened URL carries the offer and the user's server id as its sub parameter.
        assertEquals("https://offers.example/install?offer=promo1&sub=" + server.user(token).id, view.getDataString());

        // Back from the promo starts MainActivity and finishes the promo.
        promo.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(promo.isFinishing());
    }

    /** Clicks a sign-in button and returns the intent it started for a result. */
    private static Intent clickForResult(Activity activity, int buttonId) {
        // performClick runs the click handler at once, so the started intent is ready to read
        // right after.
        activity.findViewById(buttonId).performClick();
        return nextStarted();
    }

    /** Answers Google's sign-in screen as Play services does: an account with the id token. */
    private static void answerGoogle(Activity activity, Intent request, String idToken) {
        // Only the id token varies between calls; the rest of the account is fixed.
        GoogleSignInAccount account = GoogleSignInAccount.create("1", idToken, "ann@example.com", "Ann Lee",
                null, null, "ann", new HashSet<>());
        // Delivered as RESULT_OK under the googleSignInAccount extra, where the cancelled case
        // uses googleSignInStatus.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    private static String snackbar(Activity activity) {
        // Returns null while no snackbar is shown, so await can keep polling until one appears.
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
