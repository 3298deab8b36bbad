/*
 * Account screen fragment that shows the stored name and game name and lets the user save a trade
 * URL, redeem a bonus code or log out. onViewCreated fills the name from preferences and the trade
 * field from the saved UserProfile. Saving sends DeviceInfo with the field text; on success it
 * stores the returned LoginData and user, and on failure it maps the error code to a snackbar. The
 * bonus dialog rejects empty input, calls useBonusCode, posts the new balance and hides the bonus
 * button when no bonus remains.
 */
package com.ralvedor.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.events.LongValueEvent;
import com.ralvedor.common.models.BonusCodeUseResponse;
import com.ralvedor.common.models.DeviceInfo;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.ui.views.CustomEditText;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

public class ProfileFragment extends BaseFragment {
    @BindView(R.id.name_text_view)
    TextView nameTextView;

    @BindView(R.id.trade_url_edit_text)
    CustomEditText tradeEditText;

    @BindView(R.id.bonus_code_button)
    View bonusCodeButton;

    @BindView(R.id.top_layout)
    FrameLayout topLayout;

	private boolean pendingFlag = false;
	/**
	 * The server's success message fills the bonus_code_applied format string; the Ok button only
	 * dismisses the alert.
	 */
	private void showBonusApplied(String bonus) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setMessage(getString(R.string.bonus_code_applied, bonus));
		alert.setTitle(R.string.bonus_code_applied_title);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		alert.create().show();
	}

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        super.setupToolbar(actionBar);
        actionBar.setTitle(R.string.account);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account;
    }

    @OnClick(R.id.bonus_code_button)
    void onBonusButtonClick() {
        // Inflated through a ContextThemeWrapper with the same AppDialog style the builder uses,
        // so the custom layout takes that theme.
        View view = View.inflate(
                new ContextThemeWrapper(getContext(), R.style.AppDialog), R.layout.layout_bonus_code, null);
        Button okButton = view.findViewById(R.id.ok_button);
        TextView bonusCodeEditText = view.findViewById(R.id.bonus_code_edit_text);
        TextView errorMessage = view.findViewById(R.id.error_message);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppDialog);
        alertDialogBuilder.setView(view).setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The window exists once create has run, and making its background transparent leaves only
        // the custom layout visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows an inline error and sends no request, and the dialog stays
                // open for another try.
                if(bonusCodeEditText.getText().toString().isEmpty()) {
                    errorMessage.setText(R.string.field_must_be_not_empty);
                    errorMessage.setVisibility(View.VISIBLE);
                } else {
                    errorMessage.setVisibility(View.GONE);
                    CasesApi.getApi().useBonusCode(bonusCodeEditText.getText().toString())
                            .enqueue(new ApiCallback<BonusCodeUseResponse>(ProfileFragment.this) {
                                @Override
                                public void onSuccess(BonusCodeUseResponse data) {
                                    // The bonus button is hidden only when the server reports no
                                    // further bonus; nothing here shows it again.
                                    if (!data.hasAvailableBonus) {
                                        bonusCodeButton.setVisibility(View.GONE);
                                    }
                                    EventBusHelper.postSticky(new LongValueEvent(data.balance));
                                    showBonusApplied(data.successMessage);
                                    // The input dialog closes only on success; on error it stays
                                    // open with the server's message shown under the field.
                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onError(String message, String errorCode, int httpCode) {
                                    errorMessage.setVisibility(View.VISIBLE);
                                    errorMessage.setText(message);
                                }
                            });
                }
            }
        });

    }

    @OnClick(R.id.logout_button)
    void onLogoutClick() {
        Analytics.reportClick("logout");
        PriceFormatter.logout(getActivity());
    }

    @OnClick(R.id.save_button)
    void onSaveClick() {
        Analytics.reportEvent("Save account settings");
        // The request carries device info built from the activity together with the raw trade
        // field text.
        CasesApi.getApi().saveTradeURL(
                new DeviceInfo(getActivity()), tradeEditText.getText().toString())
                .enqueue(new ApiCallback<LoginData>(this) {
                    @Override
                    public void onSuccess(LoginData data) {
                        UiUtils.hideKeyboard(getView());
                        // Both LoginData and the user profile are replaced with the server
                        // response, so later reads of either singleton see the saved state.
                        LoginData.saveLoginDataInstance(data);
                        UserProfile.saveProfile(data.user);
                        SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.trade_url_saved);
                    }

                    @Override
                    public void onError(String message, String errorCode, int httpCode) {
                        // Skipped when the fragment no longer has a view, e.g. the user left the
                        // screen before the response arrived.
                        if (getView() != null) {
                            UiUtils.hideKeyboard(getView());
                            // ACCOUNT_LIMIT shows the duplicate message and INVALID_ACCOUNT shows
                            // nothing. Any other code, or a null code, shows the generic not-saved
                            // message.
                            if (errorCode != null && errorCode.equals("ACCOUNT_LIMIT")) {
                                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.trade_url_duplicate);
                            } else if (errorCode != null && errorCode.equals("INVALID_ACCOUNT")) {
                                // no message for an invalid account
                            } else {
                                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.trade_url_not_saved);
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String name = Preferences.getString("google_name");
        // A missing preference falls back to "Unknown" before formatName runs, so formatName never
        // gets null from here.
        if (name == null) {
            name = "Unknown";
        }
        nameTextView.setText(PriceFormatter.formatName(name));

        UserProfile profile = UserProfile.getInstance();
        // The trade field is prefilled with the saved gameName; without a profile or game name it
        // keeps the text from the layout.
        if (profile != null && profile.gameName != null) {
            tradeEditText.setText(profile.gameName);
        }
        if (LoginData.getInstance().hasAvailableBonus) {
        }
    }
}
