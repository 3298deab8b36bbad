/*
 * Signs the user in through Google or Facebook, then through the app's own session, profile and
 * login calls, and moves on to the next screen. onViewCreated prepares both providers. If
 * Preferences holds a saved login type, it restarts that provider automatically; otherwise it
 * shows the buttons. A provider token goes to authenticate, which fetches a GCM token off the main
 * thread and posts an auth request. Then sessionCallback, profileCallback and loginCallback run in
 * turn, each enqueuing the next call. Each failure handled in these callbacks returns to
 * showContent, which also loads jackpot news once.
 */
package com.ralvedor.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.iid.InstanceID;
import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.AuthRequest;
import com.ralvedor.common.models.AuthRequestWrapper;
import com.ralvedor.common.models.DeviceInfo;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.PackageInfo;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.models.SteamLotteryRecentResultResponse;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.ui.activity.UserTermsActivity;
import com.ralvedor.common.ui.views.JackpotSwitcher;
import com.ralvedor.common.util.ActivityLauncher;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.AppConfig;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public class LoginFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener {

  @BindView(R.id.content_layout) View contentLayout;
  @BindView(R.id.progress_bar) View progressBar;
  @BindView(R.id.jackpot_view) JackpotSwitcher jackpotSwitcher;
  /**
   * Written on the background thread in authenticate. It stays null if getToken throws before the
   * assignment.
   */
  private String gcmToken;
  /**
   * Created in setupFacebookCallback. onActivityResult passes every result to it, so setup must
   * happen in onViewCreated, before any result can arrive.
   */
  private CallbackManager callbackManager;
  /**
   * Built and connected in setupGoogleClient. startGoogleLogin and the sign-out in
   * onGoogleLoginClick both use it.
   */
  private GoogleApiClient googleApiClient;
  private GoogleSignInOptions googleSignInOptions;
  private GoogleSignInAccount googleSignInAccount;
  /**
   * Set only when Facebook login succeeds before a Profile is available. It is stopped on the next
   * profile change or when loginCallback succeeds.
   */
  private ProfileTracker profileTracker;

  /**
   * Builds the display name from whatever parts exist. First and last name are joined by a space;
   * otherwise whichever one exists is used; otherwise the name is "Unknown". For example, first
   * name "Sam" with no last name gives "Sam". A null profile stores the empty string. The Facebook
   * path uses the same "google_name" key as the Google path.
   */
  private void saveProfileName(Profile profile) {
    String displayName = "";
    if (profile != null) {
      if (profile.getFirstName() != null && profile.getLastName() != null)
        displayName = profile.getFirstName() + " " + profile.getLastName();
      else if (profile.getFirstName() != null)
        displayName = profile.getFirstName();
      else if (profile.getLastName() != null)
        displayName = profile.getLastName();
      else displayName = "Unknown";
    }
    Preferences.putString("google_name", displayName);
  }

  /**
   * A null result and an unsuccessful result both show the failure snackbar. Only success
   * continues, calling authenticate with the account's ID token, which setupGoogleClient asked for
   * through requestIdToken. Failures are reported with the status message plus code, the code
   * alone, or "Unknown issue".
   */
  private void handleGoogleSignInResult(GoogleSignInResult result) {
    if (result == null) {
      Analytics.reportFailure("Google login", "result is null");
      SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.google_login_failed);
      return;
    }
    if (result.isSuccess()) {
      googleSignInAccount = result.getSignInAccount();
      // The display name is stored before authentication starts, so it is saved even if the later
      // server calls fail.
      Preferences.putString("google_name", googleSignInAccount.getDisplayName());
      authenticate("google", googleSignInAccount.getIdToken());
    } else {
      SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.google_login_failed);
      if (result.getStatus() != null) {
        if (result.getStatus()
                  .getStatusMessage() != null)
          Analytics.reportFailure("Google login",
              result.getStatus()
                    .getStatusMessage() + " " + result.getStatus()
                                       .getStatusCode());
        else
          Analytics.reportFailure("Google login", result.getStatus()
                                                        .getStatusCode() + "");
      } else
        Analytics.reportFailure("Google login", "Unknown issue");
      showContent();
    }
  }

  /**
   * Last server step: sends this device's info and the package ids with the common params.
   * profileCallback calls PackageInfo.savePackages immediately before this, and loginCallback
   * decides which screen follows.
   */
  private void loginUser(LoginData data) {
    CasesApi.getApi()
            .login(new DeviceInfo(getContext(), PackageInfo.getPackageIds()),
                CasesApi.addParams(new HashMap<>(), true))
            .enqueue(loginCallback);
  }

  /**
   * Does nothing once the fragment is detached; otherwise it switches to the progress view. The
   * token fetch and the request run on a background thread. login_type is recorded so that the
   * next launch retries the same provider automatically.
   */
  private void authenticate(final String strategy, final String token) {
    if (getActivity() == null)
      return;
    showProgress();
    UiUtils.runOnBackground(new UiUtils.SafeRunnable() {
      @Override public void execute() throws IOException {
        InstanceID instanceID = InstanceID.getInstance(FacebookSdk.getApplicationContext());
        gcmToken = instanceID.getToken(AppConfig.getGoogleProjectId(), "GCM");
        if (strategy.equals("facebook")) {
          AuthRequest authRequest = AuthRequest.createFacebookRequest(token, gcmToken);
          CasesApi.getApi()
                  .auth(new AuthRequestWrapper(authRequest))
                  .enqueue(sessionCallback);
          // login_type is saved as soon as the request is enqueued, before any response.
          // sessionCallback.onError clears it again.
          Preferences.putString("login_type", "facebook");
        } else {
          AuthRequest authRequest = AuthRequest.createGoogleRequest(token, gcmToken);
          CasesApi.getApi()
                  .auth(new AuthRequestWrapper(authRequest))
                  .enqueue(sessionCallback);
          Preferences.putString("login_type", "google");
        }
      }

      // onError reports the throwable and still sends the auth request. For Facebook it sends no
      // GCM token; for Google it sends whatever gcmToken currently holds.
      @Override public void onError(Throwable throwable) {
        Analytics.reportError(throwable);
        if (strategy.equals("facebook")) {
          AuthRequest authRequest = AuthRequest.createFacebookRequest(token, null);
          CasesApi.getApi()
                  .auth(new AuthRequestWrapper(authRequest))
                  .enqueue(sessionCallback);
          Preferences.putString("login_type", "facebook");
        } else {
          AuthRequest authRequest = AuthRequest.createGoogleRequest(token, gcmToken);
          CasesApi.getApi()
                  .auth(new AuthRequestWrapper(authRequest))
                  .enqueue(sessionCallback);
          Preferences.putString("login_type", "google");
        }
      }
    });
  }

  /**
   * Resumes the saved provider. Any value other than "google" or "facebook" falls back to showing
   * the buttons.
   */
  private void startLogin(String loginType) {
    switch (loginType) {
      case "google":
        startGoogleLogin();
        break;
      case "facebook":
        startFacebookLogin();
        break;
      default:
        showContent();
    }
  }

  /**
   * Request code 0 is what onActivityResult matches to route the result into
   * handleGoogleSignInResult.
   */
  private void startGoogleLogin() {
    if (getActivity() != null) {
      Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
      startActivityForResult(signInIntent, 0);
    }
  }

  private void startFacebookLogin() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // With a current token for which isExpired() is false, this authenticates directly. Otherwise it opens
    // the Facebook login asking only for public_profile.
    if (accessToken != null && !accessToken.isExpired()) {
      authenticate("facebook", accessToken.getToken());
    } else {
      // The outcome of this login screen comes back through onActivityResult into callbackManager,
      // which hands it to the callback registered in setupFacebookCallback.
      com.facebook.login.LoginManager.getInstance()
                                     .logInWithReadPermissions(this, Collections.singleton("public_profile"));
    }
  }

  /**
   * Asks for an ID token for the configured client id, plus email and id. The client connects at
   * once, and connection failures reach onConnectionFailed because this fragment is registered as
   * the listener.
   */
  private void setupGoogleClient() {
    GoogleSignInOptions.Builder gsoBuilder =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
    gsoBuilder.requestIdToken(AppConfig.getGoogleClientId())
              .requestEmail()
              .requestId();
    googleSignInOptions = gsoBuilder.build();
    googleApiClient = new GoogleApiClient.Builder(getContext()).addOnConnectionFailedListener(this)
                                                               .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API,
                                                                   googleSignInOptions)
                                                               .build();
    googleApiClient.connect();
  }

  /**
   * Registers on the LoginManager singleton. Cancel and error return to the buttons, while success
   * stores a name and calls authenticate with the new access token.
   */
  private void setupFacebookCallback() {
    callbackManager = CallbackManager.Factory.create();
    com.facebook.login.LoginManager.getInstance()
                                   .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                                     @Override
                                     public void onCancel() {
                                       SnackbarHelper.showIndefiniteSnackbar(getView(), "Login Cancel");
                                       showContent();
                                     }

                                     @Override
                                     public void onError(FacebookException error) {
                                       Analytics.reportError(error);
                                       SnackbarHelper.showIndefiniteSnackbar(getView(), "Login Failed");
                                       showContent();
                                     }

                                     @Override
                                     public void onSuccess(LoginResult loginResult) {
                                       SnackbarHelper.showIndefiniteSnackbar(getView(), "Login Success");
                                       // When no profile is loaded yet, a tracker saves the name
                                       // on the next profile change; any earlier tracker gets stopTracking()
                                       // before being replaced.
                                       Profile profile = Profile.getCurrentProfile();
                                       if (profile != null) {
                                         saveProfileName(profile);
                                       } else {
                                         if (profileTracker != null) profileTracker.stopTracking();
                                         profileTracker = new ProfileTracker() {
                                           @Override
                                           protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                             saveProfileName(currentProfile);
                                             // The tracker stops itself after the first profile
                                             // change, so the name is saved only once.
                                             profileTracker.stopTracking();
                                           }
                                         };
                                       }
                                       // authenticate proceeds at once, without waiting for the
                                       // profile to load.
                                       authenticate("facebook", loginResult.getAccessToken().getToken());
                                     }
                                   });
  }

  private void showContent() {
    contentLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    loadNews();
  }

  private void showProgress() {
    contentLayout.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Ensures getAllNews is sent at most once per fragment instance, even though showContent runs
   * after every failure. The flag is set before the request, so a failed request is not retried.
   */
  boolean newsRequested = false;

  private void loadNews() {
    if (newsRequested) return;
    newsRequested = true;
    CasesApi.getApi()
            .getAllNews()
            .enqueue(new ApiCallback<SteamLotteryRecentResultResponse>(this) {
              @Override
              public void onSuccess(SteamLotteryRecentResultResponse response) {
                // The switcher appears only when the response carries jackpot data. Errors are
                // ignored so the login screen is unaffected.
                if (response.jackpotData != null) {
                  jackpotSwitcher.setVisibility(View.VISIBLE);
                  jackpotSwitcher.setData(response.jackpotData);
                }
              }

              @Override
              public void onError(String error, String code, int errorCode) {
              }
            });
  }

  /**
   * On success the session is saved before profileOnLogin is enqueued. On failure login_type is
   * cleared, so the next open does not retry automatically.
   */
  private ApiCallback<Session> sessionCallback = new ApiCallback<Session>(this) {
    @Override
    public void onSuccess(Session session) {
      Session.saveSession(session);
      Analytics.reportEvent("Google auth success");
      CasesApi.getApi()
              .profileOnLogin()
              .enqueue(profileCallback);
    }

    @Override
    public void onError(String error, String code, int errorCode) {
      Analytics.reportFailure("Google auth", code);
      Preferences.putString("login_type", null);
      showContent();
      SnackbarHelper.showIndefiniteSnackbar(getView(), error);
    }
  };

  /**
   * On success the user, the login data and the packages are all saved before loginUser runs. The
   * error code "USER_NOT_FOUND" leads to ReferralCodeFragment instead of an error snackbar. code
   * is null-checked first.
   */
  private ApiCallback<LoginData> profileCallback = new ApiCallback<LoginData>(this) {
    @Override
    public void onSuccess(LoginData data) {
      Analytics.reportEvent("Start profile success");
      UserProfile.saveProfile(data.user);
      LoginData.saveLoginDataInstance(data);
      PackageInfo.savePackages(data.packageCheck);
      loginUser(data);
    }

    @Override
    public void onError(String error, String code, int errorCode) {
      Analytics.reportFailure("Start profile", code);
      if (code != null && code.equals("USER_NOT_FOUND")) {
        FragmentNavigator.replaceFragment(getActivity(), new ReferralCodeFragment());
      } else {
        showContent();
        SnackbarHelper.showIndefiniteSnackbar(getView(), error);
      }
    }
  };

  /**
   * Stops any pending profile tracker, saves the data and sets the AppsFlyer customer user id,
   * then chooses the next screen. Unaccepted terms come first, then a promo offer, then the main
   * activity. For example, hasAgreement true, agreementAccepted true and a non-null promo leads to
   * the promo offer.
   */
  private ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>(this) {
    @Override
    public void onSuccess(LoginData data) {
      if (profileTracker != null) profileTracker.stopTracking();
      Analytics.reportEvent("Start login success");
      UserProfile.saveProfile(data.user);
      LoginData.saveLoginDataInstance(data);
      AppsFlyerLib.getInstance()
                  .setCustomerUserId(data.user.id);
      if (data.hasAgreement && !data.user.agreementAccepted)
        ActivityLauncher.startActivity(getActivity(), UserTermsActivity.class, true);
      else if (data.promo != null)
        ActivityLauncher.startPromoOffer(getActivity(), data.promo, true);
      else ActivityLauncher.startMainActivity(getActivity(), true);
    }

    @Override
    public void onError(String error, String code, int errorCode) {
      Analytics.reportFailure("Start login", code);
      showContent();
      SnackbarHelper.showIndefiniteSnackbar(getView(), error);
    }
  };

  @Override protected int getLayoutResId() {
    return R.layout.fragment_login;
  }

  /**
   * The login screen leaves the action bar unchanged.
   */
  @Override protected void setupToolbar(android.support.v7.app.ActionBar actionBar) {
  }

  /**
   * Request code 0 is the Google sign-in. Every result is also passed to the Facebook
   * callbackManager, which handles its own login results.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0)
      handleGoogleSignInResult(com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data));
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * A failed Google client connection only brings back the buttons.
   */
  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    Analytics.reportFailure("Google connect", connectionResult.getErrorMessage());
    showContent();
  }

  /**
   * LoginManager.logOut clears the current access token, so startFacebookLogin then opens the
   * Facebook login instead of reusing an old token.
   */
  @OnClick(R.id.facebook_button) void onFacebookLoginClick() {
    Analytics.reportEvent("Login with facebook");
    com.facebook.login.LoginManager.getInstance()
                                   .logOut();
    startFacebookLogin();
  }

  /**
   * Signs out of Google first and starts the login only once the sign-out result arrives. If
   * signOut throws, the login starts directly.
   */
  @OnClick(R.id.google_button) void onGoogleLoginClick() {
    Analytics.reportEvent("Login with google");
    try {
      com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient)
                                                          .setResultCallback(new ResultCallback<Status>() {
                                                            @Override
                                                            public void onResult(Status status) {
                                                              startGoogleLogin();
                                                            }
                                                          });
    } catch (Exception e) {
      startGoogleLogin();
    }
  }

  @OnClick(R.id.jackpot_view) public void onJackpotSwitcherClick() {
    SnackbarHelper.showSnackbarRes(getView(), R.string.jackpot_info);
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Both providers are set up before startLogin, which may use googleApiClient or the Facebook
   * callback right away.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupGoogleClient();
    setupFacebookCallback();

    String savedTypeLogin = Preferences.getString("login_type");
    // A saved type means an auth request was sent in an earlier session. Progress is shown while
    // that provider restarts.
    if (savedTypeLogin != null) {
      showProgress();
      startLogin(savedTypeLogin);
    } else
      showContent();
  }
}
