/*
 * Runs the main-screen part of the tutorial in three steps, chosen by the step field: offerwall,
 * coins and chest. For each step, the overlay dims everything except one control and a tooltip
 * points at that control. Only a click on that control advances the tutorial, replacing this
 * fragment with the next screen. The step must be set through setStep before the fragment is
 * shown, because onCreateOptionsMenu reads it both for the coin text and for the choice of tip.
 */
package com.ralvedor.common.tutorial;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.ralvedor.common.ui.fragment.BaseFragment;
import com.ralvedor.common.ui.views.MenuItem;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.TooltipHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public class TutorialMainFragment extends BaseFragment {
    /**
     * The tip currently on screen; both onStop and the coins click hide it.
     */
    private Tooltip.TooltipView tooltip;
    private IconTextView coinsView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.offerwall_menu_item)
    MenuItem offerwallMenuItem;
    @BindView(R.id.dark_layout)
    CustomOverlay overlay;
    @BindView(R.id.chest_menu_item)
    MenuItem chestMenuItem;

    /**
     * With no setStep call, the fragment starts at the offerwall step, the first in the flow.
     */
    private TutorialStep step = TutorialStep.MAIN_OFFERWALL;

    /**
     * Called from onCreateOptionsMenu after coinsView is built, because the coins tip anchors on
     * that view. A step with no case shows no tip.
     */
    private void showStepTip() {
        switch (step) {
            case MAIN_OFFERWALL:
                showOfferwallTip();
                break;
            case MAIN_COINS:
                showCoinsTip();
                break;
            case MAIN_CHEST:
                showChestTip();
                break;
        }
    }
    private void showChestTip() {
        overlay.setMaskViewDelayed(chestMenuItem);
        tooltip = TooltipHelper.showTooltip(chestMenuItem, R.string.tutorial_main_chest, Tooltip.Gravity.BOTTOM);
    }
    private void showCoinsTip() {
        overlay.setMaskViewDelayed(coinsView);
        tooltip = TooltipHelper.showTooltip(coinsView, R.string.tutorial_gained_money, Tooltip.Gravity.BOTTOM);
    }
    private void showOfferwallTip() {
        overlay.setMaskViewDelayed(offerwallMenuItem);
        tooltip = TooltipHelper.showTooltip(offerwallMenuItem, R.string.tutorial_gain_money, Tooltip.Gravity.BOTTOM);
    }

    public void setStep(TutorialStep step) {
        this.step = step;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tutorial_fragment_main;
    }

    /**
     * Clicks on the chest item at any other step do nothing.
     */
    @OnClick(R.id.chest_menu_item)
    void onChestClick() {
        if (step == TutorialStep.MAIN_CHEST) {
            Analytics.reportEvent("tutorial2 go to step 6");
            FragmentNavigator.replaceFragment(getActivity(), new TutorialChestsFragment());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // A new coin view is built each time the menu is created. The balance reads TUTORIAL_COINS
        // at the coins and chest steps and 0 at the offerwall step, which comes before the
        // offerwall task.
        coinsView = new IconTextView(getActivity());
        if (step == TutorialStep.MAIN_COINS || step == TutorialStep.MAIN_CHEST) {
            coinsView.setText(PriceFormatter.format(Constants.TUTORIAL_COINS));
        } else {
            coinsView.setText(PriceFormatter.format(0L));
        }

        // 8dp of padding on each side except the right, which gets 16dp (padding * 2) next to the
        // end-side drawable.
        int padding = UiUtils.dpToPx(8);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_toolbar);
        coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        coinsView.setTextColor(getResources().getColor(R.color.coins_toolbar));
        coinsView.setPadding(padding, padding, padding * 2, padding);
        coinsView.setGravity(Gravity.CENTER);
        coinsView.setTypeface(null, Typeface.BOLD);
        coinsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));
        coinsView.setOnClickListener(coinsClickListener);

        // Menu id 100 with order 1; SHOW_AS_ACTION_ALWAYS keeps the coin view on the toolbar
        // instead of in an overflow menu.
        menu.add(Menu.NONE, 100, 1, R.string.coins).setActionView(coinsView)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The tip is shown only after coinsView has been placed as the action view, so the coins
        // step has an anchor in the toolbar.
        showStepTip();
    }

    /**
     * Only the coins step advances on this click, to the shop screen; the tip is hidden before
     * leaving.
     */
    private View.OnClickListener coinsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (step == TutorialStep.MAIN_COINS) {
                Analytics.reportEvent("tutorial2 go to step 4");
                if (tooltip != null) {
                    tooltip.hide();
                }
                FragmentNavigator.replaceFragment(getActivity(), new TutorialShopFragment());
            }
        }
    };

    /**
     * Only the offerwall step advances here; the new fragment is requested before the event is
     * reported.
     */
    @OnClick(R.id.offerwall_menu_item)
    void onOfferwallClick() {
        if (step == TutorialStep.MAIN_OFFERWALL) {
            FragmentNavigator.replaceFragment(getActivity(), new TutorialOfferwallFragment());
            Analytics.reportEvent("tutorial2 go to step 2");
        }
    }

    /**
     * Hides any open tip so it does not stay over whatever replaces this fragment.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (tooltip != null) {
            tooltip.hide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.app_name));
        // Requests the options menu; onCreateOptionsMenu then builds the coin view and shows the
        // step's tip, so no tip appears before this call.
        setHasOptionsMenu(true);
    }
}
