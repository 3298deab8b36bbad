/*
 * Runs a tutorial step where the user opens a chest by pressing it. A press starts a shake, and
 * each shake that ends while the finger is still down starts another. The first shake to end after
 * release removes the touch listener, scales the chest, swaps the switcher to its second image and
 * animates the prize card in. Subclasses supply the three chest images. The app info behind the
 * title and price is kept in preferences across pause and resume.
 */
package com.ralvedor.common.tutorial;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.joanzapata.iconify.widget.IconTextView;
import com.ralvedor.common.models.SteamAppInfo;
import com.ralvedor.common.ui.fragment.BaseFragment;
import com.ralvedor.common.util.AnimatorEndListener;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.PingPongInterpolator;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.TooltipHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public abstract class TutorialBaseChestFragment extends BaseFragment {

    @BindView(R.id.chest_image)
    ImageView chestImageView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    @BindView(R.id.chest_title_text_view)
    TextView chestTitle;
    public Long lastWinAmount;
    Tooltip.TooltipView tooltip;
    @BindView(R.id.chest_second_state_image)
    ImageView chestSecondStateImage;
    @BindView(R.id.chest_switcher)
    ViewSwitcher chestSwitcher;
    @BindView(R.id.chest_price_text_view)
    TextView priceTextView;
    @BindView(R.id.prize_card_view)
    TutorialPrizeCardView prizeCardView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The coin counter is built in onCreateOptionsMenu and stays null until the menu is created.
     */
    IconTextView coinsView;

    /**
     * The reveal shows the win image only when this is nonzero, and the empty image otherwise.
     */
    private long prizeAmount = 0;

    private SteamAppInfo appInfo;
    /**
     * Set while a shake runs, so repeated ACTION_DOWN events cannot start overlapping animators.
     */
    private boolean animating = false;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; read when a shake ends to choose
     * between shaking again and opening.
     */
    private boolean touchHeld = false;

    private void showChestTooltip() {
        tooltip = TooltipHelper.showTooltip(chestImageView, R.string.tutorial_open_chest, Tooltip.Gravity.BOTTOM);
    }

    // After a shake either shake again while the touch is held or open the chest
    private AnimatorEndListener shakeEndListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            // animating is cleared first so the follow-up shakeChest call is not rejected by its
            // own guard.
            if (touchHeld) {
                shakeChest();
            } else {
                scaleChestThenReveal();
            }
        }
    };

    private void shakeChest() {
        if (animating) return;

        if (tooltip != null) tooltip.hide();
        animating = true;
        // Thirty keyframes over 600 ms form three damped bursts of 25, 25, 15 and 6 px each way,
        // each returning to 0, so each burst takes about 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(chestSwitcher, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f, 0f,
                25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(600);
        animator.addListener(shakeEndListener);
        animator.start();
    }

    private void scaleChestThenReveal() {
        Analytics.reportEvent("tutorial2 go to step 7");
        // Removing the listener ends input, so no further shake or second reveal can start.
        chestSwitcher.setOnTouchListener(null);
        chestSecondStateImage.setImageResource(getEmptyChestImageRes());
        // Scales the switcher to 1.1 over 300 ms; the reveal starts only when this animation ends.
        chestSwitcher.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).setInterpolator(new PingPongInterpolator()).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                revealPrize();
            }
        });
    }

    private void revealPrize() {
        // coinsView is assigned in onCreateOptionsMenu and must exist by the time the chest opens.
        coinsView.setText(PriceFormatter.format(0));
        if (prizeAmount != 0) {
            chestSecondStateImage.setImageResource(getWinChestImageRes());
        } else {
            chestSecondStateImage.setImageResource(getEmptyChestImageRes());
        }

        // showNext moves the switcher to its second child, using the 300 ms fades set in
        // onViewCreated.
        chestSwitcher.showNext();
        // The card animates in 300 ms later, once the fade has run.
        prizeCardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                prizeCardView.animateIn();
            }
        }, 300);
    }

    private void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(300);
    }

    @Override
    protected void setupToolbar(ActionBar supportActionBar) {
    }

    /**
     * Returning true consumes every event, ACTION_DOWN included, so the switcher keeps receiving
     * the UP or CANCEL that clears touchHeld.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchHeld = true;
                    shakeChest();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchHeld = false;
                    break;
            }

            return true;
        }
    };

    public void setAppInfo(SteamAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tutorial_fragment_base_chest;
    }

    protected abstract int getWinChestImageRes();

    protected abstract int getEmptyChestImageRes();

    protected abstract int getChestImageRes();

    /**
     * Needs appInfo set, either by setAppInfo or from preferences in onResume. The null checks
     * cover views that are not bound, and a null name falls back to the random chest text.
     */
    public void refreshPriceAndTitle() {
        if (priceTextView != null) {
            priceTextView.setText(PriceFormatter.format(appInfo.lotteryExpense));
        }
        if (chestTitle != null) {
            if (appInfo.name != null)
                chestTitle.setText(appInfo.name);
            else
                chestTitle.setText(R.string.random_chest);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        coinsView = new IconTextView(getActivity());
        // Starts at the tutorial's fixed coin amount; revealPrize later sets it to 0.
        coinsView.setText(PriceFormatter.format(Constants.TUTORIAL_COINS));
        int padding = UiUtils.dpToPx(8);
        Drawable coinDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_toolbar);
        coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, coinDrawable, null);
        coinsView.setTextColor(getResources().getColor(R.color.coins_toolbar));
        coinsView.setPadding(padding, padding, padding * 2, padding);
        coinsView.setGravity(Gravity.CENTER);
        coinsView.setTypeface(null, Typeface.BOLD);
        coinsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));
        // Item id 100 with order 1, always shown in the toolbar as the coin view.
        menu.add(Menu.NONE, 100, 1, R.string.coins).setActionView(coinsView).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The chest hint tooltip is shown each time the menu is created.
        showChestTooltip();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appInfo != null) {
            // Saved so onResume can restore it when the fragment comes back without setAppInfo.
            Preferences.putObject("current_app_info", appInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appInfo == null) {
            // Only a missing appInfo is read back; one set through setAppInfo takes precedence.
            appInfo = Preferences.getObject("current_app_info", SteamAppInfo.class);
        }
        refreshPriceAndTitle();
        lastWinAmount = 0L;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the tooltip so it does not outlive the visible fragment.
        if (tooltip != null) tooltip.hide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chestImageView.setImageResource(getChestImageRes());
        loadAnimations();
        chestSwitcher.setInAnimation(fadeInAnimation);
        chestSwitcher.setOutAnimation(fadeOutAnimation);
        // The touch listener goes on last, after the image and fade animations are in place.
        chestSwitcher.setOnTouchListener(touchListener);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.chest));
        // Triggers onCreateOptionsMenu, which builds coinsView and shows the chest tooltip.
        setHasOptionsMenu(true);
    }
}
