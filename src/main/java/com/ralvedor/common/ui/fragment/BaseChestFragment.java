/*
 * Runs the chest-opening screen. Holding the chest shakes it, and releasing it plays a pulse while
 * a lottery attempt is sent to the server; the prize card appears only once both the animation and
 * the reply have arrived. The touch listener is removed while an attempt runs and is restored on
 * error, or after the prize card is closed and the switcher has faded back. When a free attempt is
 * pending, a Timer ticks each second and posts to the UI thread to redraw an hh:mm:ss countdown;
 * once it runs out, lottery info is reloaded and the views are refreshed. App info is saved on
 * pause and restored on resume if the field is empty.
 */
package com.ralvedor.common.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.events.LongValueEvent;
import com.ralvedor.common.events.LotteryInfoEvent;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.SteamAppInfo;
import com.ralvedor.common.models.SteamInventoryItemData;
import com.ralvedor.common.models.SteamLotteryInfo;
import com.ralvedor.common.models.SteamLotteryResultData;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.offers.OfferProvider;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.ui.views.ImageProgressView;
import com.ralvedor.common.ui.views.PrizeCardView;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.AnimatorEndListener;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PingPongInterpolator;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply the chest, prize and empty images; app info comes from setAppInfo or from
 * preferences in onResume, and the price, countdown and touch handling all read it.
 */
public abstract class BaseChestFragment extends BaseFragment {

    @BindView(R.id.chest_image)
    ImageView chestImageView;

    @BindView(R.id.chest_second_state_image)
    ImageView chestSecondStateImage;

    @BindView(R.id.hint_image_1)
    ImageProgressView hintImage1;

    @BindView(R.id.hint_image_2)
    ImageProgressView hintImage2;

    @BindView(R.id.hint_image_3)
    ImageProgressView hintImage3;

    @BindView(R.id.chest_price_text_view)
    TextView priceTextView;

    @BindView(R.id.chest_switcher)
    ViewSwitcher chestSwitcher;

    @BindView(R.id.prize_card_view)
    PrizeCardView prizeCardView;

    @BindView(R.id.chest_title_text_view)
    TextView chestTitle;

    @BindView(R.id.next_free_chest_date_text_view)
    TextView nextFreeChestDateTextView;

    @BindView(R.id.next_date_layout) View nextDateLayout;

    private SteamAppInfo appInfo;
    private boolean interactive;
    /**
     * True from the start of an attempt until the server replies; it makes openChest ignore
     * further calls.
     */
    private boolean opening = false;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Both flags must be true before showResult does anything, so whichever of animation and reply
     * finishes last triggers it.
     */
    private boolean animationDone = false;
    private boolean resultReceived = false;
    /**
     * Coins the user holds, taken from the profile on resume and from each attempt reply, and
     * compared with the chest price on touch.
     */
    public Long balance;
    private SteamInventoryItemData prizeItem;
    /**
     * A nonzero payment alone counts as a win in showResult, even when no item came back.
     */
    private long prizePayment = 0L;
    /**
     * Epoch milliseconds of the next free attempt, compared with System.currentTimeMillis; zero
     * means none is pending.
     */
    private long nextFreeAttemptTime;
    private Timer refreshTimer;
    private TimerTask refreshTask;

    /**
     * Runs when the prize card closes: flips the switcher back to the closed chest and reattaches
     * the touch listener only after the fade-in ends, so the chest can't be pressed
     * mid-transition.
     */
    private View.OnClickListener switchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chestSwitcher.showNext();
            chestSwitcher.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // One-shot: the listener clears itself so it acts for this transition only.
                    chestSwitcher.getInAnimation().setAnimationListener(null);
                    chestSwitcher.setOnTouchListener(touchListener);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * shaking stops overlapping animators; pressed records whether the finger is still down.
     */
    private boolean shaking = false;
    private boolean pressed = false;

    // Keeps shaking while the chest is held; opens it once released.
    private AnimatorEndListener shakeListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            shaking = false;
            if (pressed) {
                shakeChest();
            } else {
                openChest();
            }
        }
    };

    private void shakeChest() {
        // A call while a shake is running does nothing; shakeListener starts the next one when the
        // current one ends.
        if (!shaking) {
            shaking = true;
            // These are translationX keyframes in pixels: the same decaying sway repeated three
            // times over 600 ms.
            ObjectAnimator shakeAnimation = ObjectAnimator.ofFloat(
                    chestSwitcher, "translationX",
                    0, 25, -25, 25, -25, 15, -15, 6, -6, 0, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0
            ).setDuration(600);
            shakeAnimation.addListener(shakeListener);
            shakeAnimation.start();
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Too little balance shows a snackbar instead of shaking; its action goes back
                    // and opens the shop.
                    if (balance < appInfo.lotteryExpense) {
                        Analytics.reportEvent("Open chest with low balance");
                        Snackbar.make(getView(), R.string.not_enough_money, Snackbar.LENGTH_LONG)
                                .setAction(R.string.get_money, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Analytics.reportEvent("Earn dialog from chest fragment");
                                        getActivity().onBackPressed();
                                        FragmentNavigator.replaceFragment(getActivity(), new ShopFragment());
                                    }
                                })
                                .setActionTextColor(getResources().getColor(R.color.snack_button)).show();
                        break;
                    }
                    pressed = true;
                    shakeChest();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel counts as a release, so a shake that ends after an interrupted gesture
                // still opens the chest.
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    break;
            }
            // Consuming the down event is what lets this listener receive the up and cancel events
            // of the same gesture.
            return true;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_chest;
    }

    protected abstract int getPrizeImageResource();

    protected abstract int getEmptyImageResource();

    protected abstract int getChestImageResource();

    public SteamAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(SteamAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * A free chest (price zero) hides the countdown; otherwise the countdown shows when a next
     * free time is known, and updateCountdown runs at once because the timer's first tick comes
     * one period later.
     */
    public void refreshViews() {
        if (priceTextView != null) priceTextView.setText(PriceFormatter.format(appInfo.lotteryExpense));
        if (chestTitle != null) chestTitle.setText(R.string.chest_title);
        if (appInfo.lotteryExpense == 0L) {
            nextDateLayout.setVisibility(View.GONE);
        } else if (nextFreeAttemptTime != 0L) {
            nextDateLayout.setVisibility(View.VISIBLE);
            startCountdown();
            updateCountdown();
        } else {
            nextDateLayout.setVisibility(View.GONE);
            stopCountdown();
        }
    }

    @OnClick(R.id.get_coins_button)
    protected void getCoinsClick() {
        Analytics.reportEvent("Earn dialog from button in chest fragment");
        // Without an offer provider only a snackbar shows and the screen stays open.
        OfferProvider provider = ProviderManager.getBestProvider();
        if (provider != null) {
            provider.showOffer(getActivity());
            getActivity().onBackPressed();
        } else {
            SnackbarHelper.showSnackbarRes(getView(), R.string.cant_get_offers);
        }
    }

    protected boolean isInteractive() {
        return interactive;
    }

    private void openChest() {
        if (!opening) {
            opening = true;
            resultReceived = false;
            animationDone = false;
            // Touch stays detached for the whole attempt; it returns on error or when the prize
            // card is closed.
            chestSwitcher.setOnTouchListener(null);
            // The hidden switcher child starts with the empty image; showResult swaps in the prize
            // image when there is a win.
            chestSecondStateImage.setImageResource(getEmptyImageResource());
            // Scales toward 1.1 over 300 ms with PingPongInterpolator; when it ends, animationDone
            // is set and showResult is tried.
            chestSwitcher.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(300L)
                    .setInterpolator(new PingPongInterpolator())
                    .setListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animationDone = true;
                            showResult();
                        }
                    });

            // The request and the animation run in parallel, and either may finish first.
            CasesApi.getApi().lotteryAttempt("0").enqueue(new ApiCallback<SteamLotteryResultData>(this) {
                @Override
                public void onSuccess(SteamLotteryResultData data) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("result",  data.item == null ? "no prize" : "prize");
                    Analytics.reportEventWithParams("Open chest", params);
                    // Sticky events let subscribers that register later still receive the new
                    // lottery info and balance.
                    EventBusHelper.postSticky(new LotteryInfoEvent(data.info));
                    EventBusHelper.postSticky(new LongValueEvent(data.userBalance));
                    balance = data.userBalance;
                    resultReceived = true;
                    prizeItem = data.item;
                    opening = false;
                    prizePayment = data.prizePayment;
                    // Shows the result only if the pulse has already ended; otherwise the
                    // animation end listener does it.
                    showResult();

                    // A completed attempt uses up any free attempt, so the stored login flag is
                    // cleared and saved.
                    LoginData instance = LoginData.getInstance();
                    if (instance != null && instance.hasFreeLotteryAttempt) {
                        instance.hasFreeLotteryAttempt = false;
                        LoginData.saveLoginDataInstance(instance);
                    }
                    // nextFreeAttemptTime is taken whenever the "0" entry exists, but the app info
                    // and views are replaced only when its appId matches the current one.
                    if (data.info != null && data.info.info != null) {
                        if (data.info.info.containsKey("0")) {
                            SteamAppInfo appInfo = data.info.info.get("0");
                            nextFreeAttemptTime = data.info.nextFreeLotteryAttempt;
                            if (appInfo.appId.equals(BaseChestFragment.this.appInfo.appId)) {
                                BaseChestFragment.this.appInfo = appInfo;
                                refreshViews();
                            }
                        }
                    }
                }

                @Override
                public void onError(String message, String errorCode, int responseCode) {
                    // Known error codes map to fixed strings; any other code, or none, shows the
                    // server message.
                    if (errorCode != null) {
                        switch (errorCode) {
                            case "LOTTERY_UNAVAILABLE":
                                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.chests_unavailable);
                                break;
                            case "LOTTERY_CANNOT_ATTEMPT":
                                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.open_chest_failed);
                                break;
                            case "LOTTERY_NO_INVENTORY_ROOM":
                                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.inventory_limit_text_not_formatted);
                                break;
                            default:
                                SnackbarHelper.showIndefiniteSnackbar(getView(), message);
                        }
                    } else {
                        SnackbarHelper.showIndefiniteSnackbar(getView(), message);
                    }
                    // Only opening and the touch listener are reset; the pulse still ends and sets
                    // animationDone, but showResult stays idle because resultReceived is false.
                    opening = false;
                    Analytics.reportFailure("Chest open", errorCode);
                    chestSwitcher.setOnTouchListener(touchListener);
                }
            });
        }
    }

    private void showResult() {
        // Called twice per successful attempt, from the animation end and from the reply; only the
        // later call gets past this check.
        if (animationDone && resultReceived) {
            // Example: no item but a payment of 50 still shows the prize image; the Facebook event
            // fires only when an item came back.
            if (prizeItem != null || prizePayment != 0) {
                chestSecondStateImage.setImageResource(getPrizeImageResource());
                if (prizeItem != null) {
                    Analytics.logFacebookEvent("fb_mobile_add_to_cart");
                }
            } else {
                chestSecondStateImage.setImageResource(getEmptyImageResource());
            }
            chestSwitcher.showNext();
            // The card appears 300 ms later, the same length as the switcher fades set in
            // loadAnimations.
            prizeCardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prizeCardView.showPrize(prizeItem, prizePayment);
                    prizeCardView.show();
                }
            }, 300L);
         }
    }

    @OnClick(R.id.help_image_view)
    protected void helpImageViewClick() {
        final OfferProvider provider = ProviderManager.getBestProvider();
        // With a provider, the help snackbar carries a get-money action; otherwise it shows the
        // same text alone.
        if (provider != null) {
            final Snackbar snackbar = Snackbar.make(getView(), R.string.chest_help_info_text, Snackbar.LENGTH_LONG);
            TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
            text.setMaxLines(android.R.attr.maxLines);
            snackbar.setAction(R.string.get_money, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.reportEvent("Earn dialog from chest fragment");
                    // Here back is pressed before the offer opens, the reverse of the order in
                    // getCoinsClick.
                    getActivity().onBackPressed();
                    provider.showOffer(getActivity());
                }
            })
            .setActionTextColor(getResources().getColor(R.color.snack_button)).show();
        } else {
            Analytics.reportEvent("Offers from clicking help button cannot attempt");
            SnackbarHelper.showSnackbar(getView(), getString(R.string.chest_help_info_text));
        }
    }

    @Override
    protected void setupToolbar(final android.support.v7.app.ActionBar toolbar) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the in-flight flag so a view created later is not blocked by an attempt left
        // pending.
        opening = false;
    }

    /**
     * Shows up to three sample icons and hides each slot without one; for example, two URLs fill
     * the first two slots and hide the third. A null list leaves all three untouched.
     */
    private void updateHints() {
        if (appInfo != null) {
            if (appInfo.sampleIconUrls != null) {
                if (appInfo.sampleIconUrls.size() > 0) {
                    hintImage1.setImageURI(appInfo.sampleIconUrls.get(0));
                } else {
                    hintImage1.setVisibility(View.GONE);
                }
                if (appInfo.sampleIconUrls.size() > 1) {
                    hintImage2.setImageURI(appInfo.sampleIconUrls.get(1));
                } else {
                    hintImage2.setVisibility(View.GONE);
                }
                if (appInfo.sampleIconUrls.size() > 2) {
                    hintImage3.setImageURI(appInfo.sampleIconUrls.get(2));
                } else {
                    hintImage3.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(300L);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(300L);
    }

    /**
     * Milliseconds between ticks, and also the delay before the first tick.
     */
    private long refreshPeriod = 1000;

    private void startCountdown() {
        // Stopping first keeps a single timer running even when refreshViews is called repeatedly.
        stopCountdown();
        refreshTimer = new Timer();
        refreshTask = new CountdownTask();
        refreshTimer.schedule(refreshTask, refreshPeriod, refreshPeriod);
    }

    private void stopCountdown() {
        // Both are cancelled and cleared, so calling this twice, or before any start, does nothing
        // more.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
        refreshTask = null;
    }

    private void loadLotteryInfo() {
        CasesApi.getApi().getLotteryInfo().enqueue(new ApiCallback<SteamLotteryInfo>(this) {
            @Override
            public void onSuccess(SteamLotteryInfo data) {
                nextFreeAttemptTime = data.nextFreeLotteryAttempt;
                // If several entries arrive, the last one visited becomes the app info.
                for (Map.Entry<String, SteamAppInfo> entry : data.info.entrySet()) {
                    setAppInfo(entry.getValue());
                }
                // Shows the new price and restarts the countdown, or hides it.
                refreshViews();
            }

            @Override
            public void onError(String message, String errorCode, int responseCode) {

            }
        });
    }

    private void updateCountdown() {
        // Example: 3,725,400 ms left gives 3725 s, then 5 secs, 62 min, 2 minutes and 1 hour,
        // shown as "01:02:05".
        long diff = nextFreeAttemptTime - System.currentTimeMillis();
        diff /= 1000;
        // Integer division truncates toward zero, so from 999 ms past the deadline up to the
        // deadline the time shows "00:00:00"; the reload starts only once a full second has
        // passed.
        if (diff < 0) {
            stopCountdown();
            loadLotteryInfo();
        } else {
            long secs = diff % 60;
            diff /= 60;
            long minutes = diff % 60;
            diff /= 60;
            long hours = diff;
            // Each unit is padded to two digits; hours are not wrapped, so 100 hours prints as
            // "100".
            String h = hours < 10 ? ("0" + hours) : String.valueOf(hours);
            String m = minutes < 10 ? ("0" + minutes) : String.valueOf(minutes);
            String s = secs < 10 ? ("0" + secs) : String.valueOf(secs);
            nextFreeChestDateTextView.setText(h + ":" + m + ":" + s);
        }
    }

    public void setNextFreeAttemptTime(long nextFreeAttemptTime) {
        this.nextFreeAttemptTime = nextFreeAttemptTime;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appInfo != null) {
            // Persisted so onResume can restore it if the field is empty when the fragment comes
            // back.
            Preferences.putObject("current_app_info", appInfo);
        }
        // The timer is stopped here; refreshViews in onResume restarts it.
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appInfo == null) {
            Analytics.reportFailure("app info is null", "on resume");
            appInfo = Preferences.getObject("current_app_info", SteamAppInfo.class);
            if (appInfo == null) {
                Analytics.reportFailure("app info is null", "in cache");
            }
        }
        // With no app info at all there is nothing to show yet.
        if (appInfo != null) {
            refreshViews();
        }
        // The balance is reloaded from the profile on each resume, so changes made on other
        // screens are seen before the next touch.
        balance = UserProfile.getInstance().balance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All animations and listeners are in place before the first touch can reach the switcher.
        chestImageView.setImageResource(getChestImageResource());
        loadAnimations();
        chestSwitcher.setInAnimation(fadeInAnimation);
        chestSwitcher.setOutAnimation(fadeOutAnimation);
        chestSwitcher.setOnTouchListener(touchListener);
        prizeCardView.setOnCloseListener(switchListener);
        updateHints();
    }

    /**
     * Runs on the Timer's background thread; posting to the text view moves each update onto the
     * UI thread, where views may be changed.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            nextFreeChestDateTextView.post(new Runnable() {
                @Override
                public void run() {
                    updateCountdown();
                }
            });
        }
    }
}
