package com.ralvedor.common.ui.activity;

import android.view.View;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.BaseApiModel;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.util.ActivityLauncher;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

/**
 * Shows the user agreement. After login it waits for acceptance and then goes on as the login
 * does: the promo offer if one came with the login data, else the home screen. Opened from support
 * with "hideButtons" it is read-only.
 */
public class UserTermsActivity extends BaseActivity {

    private View acceptButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_terms;
    }

    @Override
    public void setUpViews() {
        acceptButton = findViewById(R.id.accept_button);
        if (getIntent().getBooleanExtra("hideButtons", false)) {
            acceptButton.setVisibility(View.GONE);
        } else {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAcceptClick();
                }
            });
        }
    }

    private void onAcceptClick() {
        // Disabled while the request runs, so a second tap does not send it again.
        acceptButton.setEnabled(false);
        CasesApi.getApi().acceptAgreement().enqueue(new ApiCallback<BaseApiModel>() {
            @Override
            public void onSuccess(BaseApiModel response) {
                UserProfile profile = UserProfile.getInstance();
                profile.agreementAccepted = true;
                UserProfile.saveProfile(profile);
                LoginData loginData = LoginData.getInstance();
                if (loginData != null && loginData.promo != null) {
                    ActivityLauncher.startPromoOffer(UserTermsActivity.this, loginData.promo, true);
                } else {
                    ActivityLauncher.startMainActivity(UserTermsActivity.this, true);
                }
            }

            @Override
            public void onError(String error, String errorType, int errorCode) {
                acceptButton.setEnabled(true);
                SnackbarHelper.showSnackbar(acceptButton, error);
            }
        });
    }
}
