/*
 * Builds the coin shop, a column of offer rows for Tapjoy, Fyber, Pollfish surveys, TapResearch
 * and a server promo, each opening an offer screen when tapped. The rows are created in
 * onViewCreated and then shown or hidden from three sources: the providers map in LoginData on
 * each resume, a checkPromo request for the promo row, and RewardEvent posts for the Pollfish row.
 * On resume the fragment hands itself to the shared ProviderManager as listener. Provider
 * callbacks move to the UI thread before they mark rows with missing connections or offers.
 * EventBus delivery is limited to the span between onStart and onStop.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.events.RewardEvent;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.OfferDataResponse;
import com.ralvedor.common.models.PackageInfo;
import com.ralvedor.common.models.PromoExistResponse;
import com.ralvedor.common.offers.OfferProvider;
import com.ralvedor.common.offers.PollfishProvider;
import com.ralvedor.common.offers.ProviderListener;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.offers.ProviderType;
import com.ralvedor.common.ui.views.ShopItemView;
import com.ralvedor.common.util.ActivityLauncher;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ShopFragment extends BaseFragment implements ProviderListener {

    /**
     * This shared manager is taken once in the constructor, looks up providers by type and is
     * given this fragment as its listener.
     */
    private ProviderManager offerManager;
    @BindView(R.id.shop_layout)
    ViewGroup shopLayout;
    @BindView(R.id.shop_content_layout)
    View contentLayout;

    /**
     * These rows are assigned only in buildOfferItems, which runs from onViewCreated, so later
     * methods such as onResume can use them.
     */
    private ShopItemView tapjoyItemView;
    private ShopItemView fyberItemView;
    private ShopItemView tapresearchItemView;
    private ShopItemView promoItemView;
    private ShopItemView pollfishItemView;

    public ShopFragment() {
        this.offerManager = ProviderManager.getInstance();
    }

    @Override
    public void onConnected(final OfferProvider source, final boolean connected) {
        // A callback that arrives after the fragment has left its activity is dropped, since there
        // is no activity to run on or to open offers from.
        if (getActivity() != null) {
            // Posts the work to the main thread, where Android requires view changes to happen,
            // whatever thread the provider called from.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed connection marks the matching row with cant_get_offers. TAPRESEARCH
                    // has no branch here, so its row shows no message.
                    if (!connected)   {
                        if (source.getSource() == ProviderType.TAPJOY) {
                            ShopItemView.showInfo(tapjoyItemView, getString(R.string.cant_get_offers));
                        }
                        if (source.getSource() == ProviderType.FYBER) {
                            ShopItemView.showInfo(fyberItemView, getString(R.string.cant_get_offers));
                        }
                        if (source.getSource() == ProviderType.POLLFISH) {
                            ShopItemView.showInfo(pollfishItemView, getString(R.string.cant_get_offers));
                        }
                    } else {
                        // On connect the provider first checks its offerwall and then opens it
                        // straight away with this activity.
                        source.checkOfferwall(getActivity());
                        source.showOffer(getActivity());
                    }
                }
            });
        }
    }

    private void showOffer(ProviderType type) {
        OfferProvider provider = offerManager.getProvider(type);
        // A missing provider or an unavailable offerwall makes the tap do nothing, and the user
        // sees no message.
        if (provider != null && provider.isOfferwallAvailable()) {
            provider.showOffer(getActivity());
        }
    }

    /**
     * This has to run after the binding has set shopLayout, since every row is added to it at the
     * end; onViewCreated calls it once for each view it creates.
     */
    private void buildOfferItems() {
        tapjoyItemView = new ShopItemView(getContext());
        tapjoyItemView.showItem(getString(R.string.tapjoy_tasks),
                getString(R.string.do_tasks_and_earn),
                getString(R.string.free),
                getString(R.string.look_tasks),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTapjoyClick();
                    }
                });

        fyberItemView = new ShopItemView(getContext());
        fyberItemView.showItem(getString(R.string.fyber_tasks),
                getString(R.string.do_tasks_and_earn),
                getString(R.string.free),
                getString(R.string.look_tasks),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFyberClick();
                    }
                });

        pollfishItemView = new ShopItemView(getContext());
        pollfishItemView.showItem(getString(R.string.surveys_tasks),
                getString(R.string.do_tasks_and_earn),
                getString(R.string.free),
                getString(R.string.look_tasks),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPollfishClick();
                    }
                });
        // With reward 0 the button shows only the look_tasks text. With reward 5 it shows that
        // text followed by " + 5 ", trailing space included.
        int reward = ((PollfishProvider) offerManager.getProvider(ProviderType.POLLFISH)).getReward();
        String surveysButtonText = reward == 0 ? getString(R.string.look_tasks) : (getString(R.string.look_tasks)
                + " + " + reward + " ");
        pollfishItemView.setButtonText(surveysButtonText);
        // The Pollfish row starts hidden and is shown only by pollFishPriceChange, when a
        // RewardEvent arrives with a value other than -1.
        pollfishItemView.setVisibility(View.GONE);

        tapresearchItemView = new ShopItemView(getContext());
        tapresearchItemView.showItem(getString(R.string.special_tasks),
                getString(R.string.do_tasks_and_earn),
                getString(R.string.free),
                getString(R.string.look_tasks),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTapresearchClick();
                    }
                });

        // The promo check starts before promoItemView is assigned. Its success handler leaves the
        // row alone while the field is still null.
        loadPromoState();
        promoItemView = new ShopItemView(getContext());
        // Stays hidden until loadPromoState reports that a promo exists.
        promoItemView.setVisibility(View.GONE);
        promoItemView.showItem(getString(R.string.even_more_tasks),
                getString(R.string.do_tasks_and_earn),
                getString(R.string.free),
                getString(R.string.look_tasks),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The promo itself is fetched only on tap, using the same package ids as
                        // the existence check.
                        CasesApi.getOffersApi().getPromo(PackageInfo.getPackageIdsArray()).enqueue(new ApiCallback<OfferDataResponse>(ShopFragment.this) {
                            @Override
                            public void onSuccess(OfferDataResponse response) {
                                // A successful reply that carries no promo is treated as a failure
                                // and shows something_wrong.
                                if (response.promo != null) {
                                    ActivityLauncher.startPromoOffer(getActivity(), response.promo, false);
                                } else {
                                    SnackbarHelper.showSnackbarRes(getView(), R.string.something_wrong);
                                }
                            }

                            @Override
                            public void onError(String errorMessage, String errorCode, int statusCode) {
                                SnackbarHelper.showSnackbar(getView(), errorMessage);
                            }
                        });
                    }
                });

        // The order of the addView calls sets the order of the rows in shopLayout: Tapjoy, Fyber,
        // Pollfish, TapResearch, promo.
        shopLayout.addView(tapjoyItemView);
        shopLayout.addView(fyberItemView);
        shopLayout.addView(pollfishItemView);
        shopLayout.addView(tapresearchItemView);
        shopLayout.addView(promoItemView);
    }

    private void loadPromoState() {
        // response.promo is a boolean here: true shows the promo row and false hides it.
        CasesApi.getOffersApi().checkPromo(PackageInfo.getPackageIdsArray()).enqueue(new ApiCallback<PromoExistResponse>() {
            @Override
            public void onSuccess(PromoExistResponse response) {
                if (promoItemView != null) {
                    if (response.promo) {
                        promoItemView.setVisibility(View.VISIBLE);
                    } else {
                        promoItemView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errorMessage, String errorCode, int statusCode) {
                promoItemView.setVisibility(View.GONE);
            }
        });
    }

    private void updateItemVisibility() {
        // The providers map is keyed by enum name, for example "FYBER", and a row shows only when
        // its key is present. A null map leaves every row as it was, and the Pollfish and promo
        // rows are never touched here.
        Map<String, Map<String, String>> providers = LoginData.getInstance().providers;
        if (providers != null) {
            if (providers.containsKey(ProviderType.FYBER.name())) {
                fyberItemView.setVisibility(View.VISIBLE);
            } else {
                fyberItemView.setVisibility(View.GONE);
            }
            if (providers.containsKey(ProviderType.TAPJOY.name())) {
                tapjoyItemView.setVisibility(View.VISIBLE);
            } else {
                tapjoyItemView.setVisibility(View.GONE);
            }
            if (providers.containsKey(ProviderType.TAPRESEARCH.name())) {
                tapresearchItemView.setVisibility(View.VISIBLE);
            } else {
                tapresearchItemView.setVisibility(View.GONE);
            }

        }
    }


    @Override
    protected void setupToolbar(ActionBar actionBar) {
        super.setupToolbar(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.get_coins);
    }

    /**
     * Each row's click handler calls one of these methods, and all of them go through showOffer
     * with their provider type.
     */
    public void onTapjoyClick() {
        showOffer(ProviderType.TAPJOY);
    }

    /**
     * Video availability has no effect on this screen.
     */
    @Override
    public void onVideoAvailable(OfferProvider source, boolean available) {
    }

    @Override
    public void onOfferwallAvailable(final OfferProvider source, final boolean available) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only TAPJOY, FYBER and POLLFISH map to a row. For any other source,
                    // targetItemView stays null and is still passed to the static hideInfo or
                    // showInfo.
                    ShopItemView targetItemView = null;
                    if (source.getSource() == ProviderType.TAPJOY) {
                        targetItemView = tapjoyItemView;
                    } else if (source.getSource() == ProviderType.FYBER) {
                        targetItemView = fyberItemView;
                    } else if (source.getSource() == ProviderType.POLLFISH) {
                        targetItemView = pollfishItemView;
                    }
                    if (available) {
                        ShopItemView.hideInfo(targetItemView);
                    } else {
                        ShopItemView.showInfo(targetItemView, getString(R.string.no_offers));
                    }
                }
            });
        }
    }

    public void onFyberClick() {
        showOffer(ProviderType.FYBER);
    }

    public void onPollfishClick() {
        showOffer(ProviderType.POLLFISH);
    }

    public void onTapresearchClick() {
        showOffer(ProviderType.TAPRESEARCH);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is read again from LoginData on every resume, so provider changes made while
        // the fragment was paused show up on return.
        updateItemVisibility();
        tapjoyItemView.initViews();
        fyberItemView.initViews();
        // Registers this fragment, as a ProviderListener, with the shared manager on every resume.
        offerManager.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means pollFishPriceChange receives
        // events only while the fragment is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so no event is delivered once stopping has begun.
        EventBusHelper.unregister(this);
        super.onStop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildOfferItems();
    }

    @Subscribe
    public void pollFishPriceChange(RewardEvent event) {
        // A value of -1 hides the Pollfish row, and any other value shows it. A value of 0 gives
        // the plain look_tasks text, and 12 gives that text followed by " + 12 ".
        if (event.value == -1) {
            pollfishItemView.setVisibility(View.GONE);
        } else {
            String surveysButtonText = event.value == 0 ? getString(R.string.look_tasks) : (getString(R.string.look_tasks)
                    + " + " + event.value + " ");
            pollfishItemView.setButtonText(surveysButtonText);
            pollfishItemView.setVisibility(View.VISIBLE);
        }
    }
}
