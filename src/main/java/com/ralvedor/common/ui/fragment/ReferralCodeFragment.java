/*
 * Runs a user's first login and then opens the right screen. The skip button sends no "ref"
 * parameter, and the login button sends the text typed in the referral field as "ref". Both
 * buttons swap the content for a progress bar and enqueue the same login call, which reports back
 * to one shared loginCallback. On success the callback stores the profile and login data, reports
 * analytics and opens the terms, promo or main screen. On failure it shows the error and brings
 * the content back.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.DeviceInfo;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.ui.activity.UserTermsActivity;
import com.ralvedor.common.util.ActivityLauncher;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

import java.util.HashMap;
import java.util.Map;

public class ReferralCodeFragment extends BaseFragment {

    @BindView(R.id.refcode_edit_text)
    TextInputEditText refCodeEditText;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.content_layout)
    View contentLayout;

    /**
     * Both login paths share this callback, so success and failure are handled the same way
     * whichever button was tapped.
     */
    private ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(LoginData loginData) {
            Analytics.reportEvent("First login success");
            UserProfile.saveProfile(loginData.user);
            LoginData.saveLoginDataInstance(loginData);

            Analytics.logFacebookEvent("fb_mobile_complete_registration");
            AppsFlyerLib.getInstance().setCustomerUserId(loginData.user.id);
            // Terms come first: with hasAgreement true and agreementAccepted false, the terms
            // screen opens even when a promo is present. The promo screen is checked only after
            // that, and the main screen opens only when promo is null.
            if (loginData.hasAgreement && !loginData.user.agreementAccepted) {
                ActivityLauncher.startActivity(getActivity(), UserTermsActivity.class, true);
            } else {
                if (loginData.promo != null) {
                    ActivityLauncher.startPromoOffer(getActivity(), loginData.promo, true);
                } else {
                    ActivityLauncher.startMainActivity(getActivity(), true);
                }
            }
        }

        @Override
        public void onError(String errorMessage, String errorCode, int statusCode) {
            Analytics.reportFailure("First login", errorCode);
            SnackbarHelper.showIndefiniteSnackbar(getView(), errorMessage);
            // Restores the form that showProgress hid, so the user can try again.
            showContent();
        }
    };

    @OnClick(R.id.skip_button)
    void onSkipClick() {
        showProgress();
        // An empty map carries no "ref" entry, so this call differs from onLoginClick only in that
        // parameter.
        CasesApi.getApi().login(new DeviceInfo(getActivity()), CasesApi.addParams(new HashMap<>(), false)).enqueue(loginCallback);
    }

    @OnClick(R.id.google_button)
    void onLoginClick() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        // An empty field still sends "ref", with an empty string as its value.
        map.put("ref", refCodeEditText.getText().toString());
        CasesApi.getApi().login(new DeviceInfo(getActivity()), CasesApi.addParams(map, false)).enqueue(loginCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        showContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_refcode;
    }

    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
