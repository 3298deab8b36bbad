/*
 * Home screen fragment showing a jackpot view, a news pager and a menu of navigation and offerwall
 * buttons. onViewCreated takes the ProviderManager singleton and sets offerwall button visibility
 * from the LoginData providers map, and it may show the policy dialog. onResume reloads news,
 * requests the profile, dims the FYBER button and registers this fragment as the manager's
 * listener. A successful profile response saves the user and login data, rewrites button
 * visibility and asks the manager to connect providers. The manager's callbacks then enable
 * buttons or show snackbars on the UI thread, while RewardEvent updates drive the survey button
 * between onStart and onStop.
 */
package com.ralvedor.common.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.events.LongValueEvent;
import com.ralvedor.common.events.RewardEvent;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.SteamLotteryRecentResultResponse;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.offers.OfferProvider;
import com.ralvedor.common.offers.ProviderListener;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.offers.ProviderType;
import com.ralvedor.common.ui.views.JackpotSwitcher;
import com.ralvedor.common.ui.views.MenuItem;
import com.ralvedor.common.ui.views.NewsPager;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * Implements ProviderListener so the shared ProviderManager can report connection and offerwall
 * availability per provider; the fragment is handed to the manager in onResume.
 */
public class MainFragment extends BaseFragment implements ProviderListener {
	@BindView(R.id.jackpot_view)
	JackpotSwitcher jackPotSwitcher;

	@BindView(R.id.news_pager)
	NewsPager newsPager;

	@BindView(R.id.chest_menu_item)
	MenuItem chestMenuItem;

	@BindView(R.id.new_offerwall_menu_item)
	View newOfferwallButton;

	@BindView(R.id.offerwall_menu_item)
	View offerwallButton;

	@BindView(R.id.pollfish_oferwall_menu_item)
	View pollFishOfferwallButton;

	@BindView(R.id.tapresearch_offerwall_menu_item)
	View tapresearchOfferwallButton;

	@BindView(R.id.menu_layout)
	LinearLayout menuLayout;

	/**
	 * Pixel height read from R.dimen.news_pager_height in onViewCreated, used as the menu layout's
	 * bottom padding while the news pager reports it has loaded.
	 */
	private int newsPagerHeight;

    /**
     * Assigned in onViewCreated; openOfferwall, refreshOfferwalls and onResume dereference it, so
     * they depend on onViewCreated having run first, which the fragment lifecycle gives for
     * onResume.
     */
    private ProviderManager providerManager;

	/**
	 * A click does nothing when the manager has no provider for the type or that provider says its
	 * offerwall is not available yet.
	 */
	private void openOfferwall(ProviderType type) {
		final OfferProvider provider = providerManager.getProvider(type);
		if(provider != null && provider.isOfferwallAvailable()) {
			provider.showOffer(getActivity());
		}
	}

    private void showSteamPolicyDialog() {
        // The preference defaults to true, so the dialog can appear before the user has ever
        // answered; only ticking the checkbox stores false.
        if (Preferences.getBooleanOrDefault("steam_policy", true)) {
            // policyPending is a static flag on the application; clearing it before building the
            // dialog means a recreated view does not show the dialog again unless the flag is set
            // back to true.
            if (CasesApplication.policyPending) {
                CasesApplication.policyPending = false;
                final Dialog dialog = new Dialog(getActivity());
                dialog.setTitle(R.string.attention);
                dialog.setCancelable(true);
                Rect displayRectangle = new Rect();
                Window window = getActivity().getWindow();
                // The visible display frame is the usable window area; the content gets a minimum
                // width of 90% of it, e.g. a 1080 px wide frame gives (int)(1080 * 0.9f) = 972 px.
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View dialogView = inflater.inflate(R.layout.dialog_restricted, null);
                    dialogView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
                    dialog.setContentView(dialogView);
                }

                Button ok = dialog.findViewById(R.id.btnOk);
                AppCompatCheckBox showAgain = dialog.findViewById(R.id.checkShow);
                assert ok != null;
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                assert showAgain != null;
                showAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking stores false, which stops the dialog on later calls; unticking
                        // in the same dialog stores true again, so only the final state counts.
                        if (isChecked) {
                            Preferences.putBoolean("steam_policy", false);
                        } else {
                            Preferences.putBoolean("steam_policy", true);
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Each of the three buttons is visible only when the providers map has a key equal to the
     * matching ProviderType name; a null map hides all three. The POLLFISH button is left alone
     * here and is set by pollFishPriceChange instead.
     */
    private void updateOfferwallButtons() {
		LoginData loginData = LoginData.getInstance();

		@SuppressWarnings("ConstantConditions")
		Map<String, Map<String, String>> providers = loginData.providers;
		if(loginData.providers != null && providers.containsKey(ProviderType.FYBER.name())) {
			newOfferwallButton.setVisibility(View.VISIBLE);
		} else {
			newOfferwallButton.setVisibility(View.GONE);
		}

		if(loginData.providers != null && providers.containsKey(ProviderType.TAPJOY.name())) {
			offerwallButton.setVisibility(View.VISIBLE);
		} else {
			offerwallButton.setVisibility(View.GONE);
		}
		if(loginData.providers != null && providers.containsKey(ProviderType.TAPRESEARCH.name())) {
			tapresearchOfferwallButton.setVisibility(View.VISIBLE);
		} else {
			tapresearchOfferwallButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Half alpha marks the FYBER button as not ready; onOfferwallAvailable restores full alpha and
	 * enables it when that provider reports an available offerwall.
	 */
	private void dimNewOfferwallButton() {
		newOfferwallButton.setAlpha(0.5f);
	}

	/**
	 * Visibility is recomputed from the LoginData just saved, then the manager connects providers
	 * with the current activity; results arrive through onConnected.
	 */
	private void refreshOfferwalls() {
		updateOfferwallButtons();
		providerManager.connectFromLogin(getActivity());
	}

	/**
	 * Kept as a field so every profile request started from onResume shares one callback instance.
	 */
	private ApiCallback<LoginData> profileCallback = new ApiCallback<LoginData>(this) {
		@Override
		public void onSuccess(LoginData data) {
			Analytics.reportEvent("Profile update success");
			// The balance event is posted only when no profile is saved yet or the server balance
			// differs, e.g. saved 100 and received 150 posts 150, while 150 and 150 posts nothing.
			// The comparison must run before saveProfile replaces the saved balance.
			if(UserProfile.getInstance() == null || UserProfile.getInstance().balance != data.user.balance) {
				EventBusHelper.postSticky(new LongValueEvent(data.user.balance));
			}
			UserProfile.saveProfile(data.user);
			LoginData.saveLoginDataInstance(data);
			PriceFormatter.updateProfile(getActivity(), data, Analytics.getFacebookLogger());
			// Runs last so updateOfferwallButtons reads the LoginData saved two lines above.
			refreshOfferwalls();
		}

		@Override
		public void onError(String message, String errorCode, int httpCode) {
			Analytics.reportFailure("Profile update", errorCode);
		}
	};

	private void loadNews() {
		CasesApi.getApi().getAllNews().enqueue(new ApiCallback<SteamLotteryRecentResultResponse>(this) {
			@Override
			public void onSuccess(SteamLotteryRecentResultResponse response) {
				// Only the jackpot data of the news response is used here; a null value leaves the
				// switcher showing what it already had.
				if(response.jackpotData != null) {
					jackPotSwitcher.setData(response.jackpotData);
				}
			}

			@Override
			public void onError(String message, String errorCode, int httpCode) {

			}
		});


	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_main;
	}

	@OnClick(R.id.chest_menu_item)
	void onChestClick() {
		Analytics.reportMenuClick("Chest");
		final ChestsFragment chestsFragment = new ChestsFragment();
		FragmentNavigator.replaceFragment(getActivity(), chestsFragment);
	}

	@OnClick(R.id.warehouse_menu_item)
	void onWarehouseClick() {
		Analytics.reportMenuClick("Inventory");
		final InventoryFragment inventoryFragment = new InventoryFragment();
		FragmentNavigator.replaceFragment(getActivity(), inventoryFragment);
	}

	@OnClick(R.id.invite_menu_item)
	void onInviteClick() {
		Analytics.reportMenuClick("Invite");
		FragmentNavigator.replaceFragment(getActivity(), new InviteFragment());
	}

	@OnClick(R.id.account_menu_item)
	void onAccountClick() {
		Analytics.reportMenuClick("Account");
		FragmentNavigator.replaceFragment(getActivity(), new ProfileFragment());
	}

	/**
	 * Each of the four offerwall handlers logs the same event name and differs only in the
	 * ProviderType passed to openOfferwall.
	 */
	@OnClick(R.id.new_offerwall_menu_item)
	void onNewOfferwallClick() {
		Analytics.logFacebookEvent("fb_mobile_content_view");
		openOfferwall(ProviderType.FYBER);
	}

	@OnClick(R.id.offerwall_menu_item)
	void onOfferwallClick() {
		Analytics.logFacebookEvent("fb_mobile_content_view");
		openOfferwall(ProviderType.TAPJOY);
	}

	@OnClick(R.id.pollfish_oferwall_menu_item)
	void onPollFishOfferwallClick() {
		Analytics.logFacebookEvent("fb_mobile_content_view");
		openOfferwall(ProviderType.POLLFISH);
	}

	@OnClick(R.id.tapresearch_offerwall_menu_item)
	void onTapresearchOfferwallClick() {
		Analytics.logFacebookEvent("fb_mobile_content_view");
		openOfferwall(ProviderType.TAPRESEARCH);
	}

	@OnClick(R.id.support_menu_item)
	void onSupportClick() {
		Analytics.reportMenuClick("Support");
		FragmentNavigator.replaceFragment(getActivity(), new SupportFragment());
	}

	@Override
	protected void setupToolbar(ActionBar actionBar) {
		actionBar.setElevation(getResources().getDimensionPixelOffset(R.dimen.action_bar_elevation));
		actionBar.setTitle(R.string.app_name);
		actionBar.setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public void onConnected(final OfferProvider provider, final boolean connected) {
		// The work is posted with runOnUiThread because it touches views; when the fragment has no
		// activity the result is dropped.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A failed connection shows a persistent snackbar for TAPJOY and FYBER only; a
					// successful one asks the provider to check its offerwall.
					if (!connected) {
						if (provider.getSource() == ProviderType.TAPJOY) {
							SnackbarHelper.showIndefiniteSnackbar(getView(), getString(R.string.cant_get_offers));
						}
						if (provider.getSource() == ProviderType.FYBER) {
							SnackbarHelper.showIndefiniteSnackbar(getView(), getString(R.string.cant_get_offers));
						}
						if (provider.getSource() == ProviderType.TAPRESEARCH) {
						}
					} else {
						provider.checkOfferwall(getActivity());
					}
				}
			});
		}
	}

	@Override
	public void onOfferwallAvailable(final OfferProvider provider, final boolean available) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An unavailable offerwall shows the same snackbar as a failed connection for
					// TAPJOY and FYBER, and the buttons keep their current state.
					if(!available) {
						if (provider.getSource() == ProviderType.TAPJOY) {
							SnackbarHelper.showIndefiniteSnackbar(getView(), getString(R.string.cant_get_offers));
						}
						if (provider.getSource() == ProviderType.FYBER) {
							SnackbarHelper.showIndefiniteSnackbar(getView(), getString(R.string.cant_get_offers));
						}
						if (provider.getSource() == ProviderType.TAPRESEARCH) {
						}
					} else {
						// An available offerwall sets the matching button to full alpha and
						// enables it, which undoes dimNewOfferwallButton for FYBER.
						if (provider.getSource() == ProviderType.TAPJOY) {
							offerwallButton.setAlpha(1.0f);
							offerwallButton.setEnabled(true);
						}
						if (provider.getSource() == ProviderType.FYBER) {
							newOfferwallButton.setAlpha(1.0f);
							newOfferwallButton.setEnabled(true);
						}
						if (provider.getSource() == ProviderType.TAPRESEARCH) {
							tapresearchOfferwallButton.setAlpha(1.0f);
							tapresearchOfferwallButton.setEnabled(true);
						}
					}
				}
			});
		}
	}

	@Override
	public void onVideoAvailable(OfferProvider provider, boolean available) {

	}

	/**
	 * Runs on every return to this screen, so news, jackpot data and the profile are fetched again
	 * each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setupNewsPager();
		loadNews();
		CasesApi.getApi().profile(true).enqueue(profileCallback);
		// LoginData may not exist yet, hence the null check before reading hasFreeLotteryAttempt.
		if(LoginData.getInstance() != null &&
				LoginData.getInstance().hasFreeLotteryAttempt) {
			chestMenuItem.setHint(R.string.you_have_a_free_chest);
		}

		dimNewOfferwallButton();
		providerManager.setListener(this);
	}

	/**
	 * The listener switches the menu's bottom padding between newsPagerHeight while news is shown
	 * and zero once the pager is closed.
	 */
	private void setupNewsPager() {
		newsPager.loadMore();
		newsPager.setNewsListener(new NewsPager.NewsListener() {
			@Override
			public void onClosed() {
				menuLayout.setPadding(0, 0, 0, 0);
			}

			@Override
			public void onLoaded() {
				menuLayout.setPadding(0, 0, 0, newsPagerHeight);
			}
		});
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);

        newsPagerHeight = getResources().getDimensionPixelOffset(R.dimen.news_pager_height);

        providerManager = ProviderManager.getInstance();

        updateOfferwallButtons();

        // Called after updateOfferwallButtons so the buttons are already set when the dialog opens
        // over the screen.
        showSteamPolicyDialog();
    }

    @Override
	public void onStart() {
		super.onStart();
		// Registration spans onStart to onStop, so pollFishPriceChange runs only while the
		// fragment is started.
		EventBusHelper.register(this);
	}

	@Override
	public void onStop() {
		EventBusHelper.unregister(this);
		super.onStop();
	}

	// -1 hides the button; 0 shows it without a reward amount
	@Subscribe
	public void pollFishPriceChange(RewardEvent event) {
        if (event.value == -1) {
            pollFishOfferwallButton.setVisibility(View.GONE);
        } else {
            pollFishOfferwallButton.setVisibility(View.VISIBLE);
        }

        // Any value other than 0 and -1 is appended, e.g. 25 gives the surveys label followed by "
        // + 25 ", while 0 and -1 give the bare label.
        String buttonText = event.value != 0 && event.value != -1 ?
                getString(R.string.surveys_tasks) + " + " +
                event.value + " " : getString(R.string.surveys_tasks);
        ((MenuItem) pollFishOfferwallButton).setButtonText(buttonText);
	}
}
