/*
 * Shows the shop step of the tutorial. Two shop items are added to the layout, and a tooltip
 * points at the tasks item while the overlay dims the rest. Clicking that item reports the event
 * and returns to the main screen at the chest step; the other item's click does nothing. The
 * toolbar shows a coin balance fixed at TUTORIAL_COINS, built each time the menu is created.
 * showTip anchors on tasksItem, so it depends on setupItems having run in onViewCreated.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.joanzapata.iconify.widget.IconTextView;
import com.ralvedor.common.ui.fragment.BaseFragment;
import com.ralvedor.common.ui.views.ShopItemView;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.TooltipHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public class TutorialShopFragment extends BaseFragment {
    private Tooltip.TooltipView tooltip;
    private IconTextView coinsView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shop_layout)
    ViewGroup shopLayout;
    @BindView(R.id.overlay)
    CustomOverlay overlay;
    /**
     * Held in fields so that showTip can use the tasks item as its anchor.
     */
    private ShopItemView tasksItem;
    private ShopItemView fybersItem;

    private void setupItems() {
        tasksItem = new ShopItemView(getContext());
        tasksItem.showItem(getString(R.string.tapjoy_tasks), getString(R.string.do_tasks_and_earn),
                getString(R.string.free), getString(R.string.got_it), new View.OnClickListener() {
            // The step is set before the swap, so the new main screen shows the chest tip and a
            // coin balance of TUTORIAL_COINS.
            @Override
            public void onClick(View v) {
                Analytics.reportEvent("tutorial2 go to step 5");
                TutorialMainFragment fragment = new TutorialMainFragment();
                fragment.setStep(TutorialStep.MAIN_CHEST);
                FragmentNavigator.replaceFragment(getActivity(), fragment);
            }
        });

        fybersItem = new ShopItemView(getContext());
        fybersItem.showItem(getString(R.string.fyber_tasks), getString(R.string.do_tasks_and_earn),
                getString(R.string.free), getString(R.string.look_tasks), new View.OnClickListener() {
            // A deliberate no-op: the tutorial advances only through the tasks item.
            @Override
            public void onClick(View v) {
            }
        });

        shopLayout.addView(tasksItem);
        shopLayout.addView(fybersItem);

        fybersItem.setVisibility(View.VISIBLE);
        tasksItem.setVisibility(View.VISIBLE);
    }
    private void showTip() {
        // The overlay leaves only the tasks item undimmed, and the tooltip sits below it.
        overlay.setMaskViewDelayed(tasksItem);
        tooltip = TooltipHelper.showTooltip(tasksItem, R.string.tutorial_inapp, Tooltip.Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tutorial_fragment_shop;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Unlike the main screen's coin view, this one has no click listener and no step-dependent
        // text.
        coinsView = new IconTextView(getActivity());
        coinsView.setText(PriceFormatter.format(Constants.TUTORIAL_COINS));

        int padding = UiUtils.dpToPx(8);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_toolbar);
        coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        coinsView.setTextColor(getResources().getColor(R.color.coins_toolbar));
        coinsView.setPadding(padding, padding, padding * 2, padding);
        coinsView.setGravity(Gravity.CENTER);
        coinsView.setTypeface(null, Typeface.BOLD);
        coinsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));

        // Same menu id (100), order (1) and toolbar placement as the main screen's coin item.
        menu.add(Menu.NONE, 100, 1, R.string.coins).setActionView(coinsView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The tip is shown here rather than in onViewCreated, so it appears once the menu exists.
        showTip();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides any open tip so it does not stay over the next screen.
        if (tooltip != null) {
            tooltip.hide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.look_tasks));
        // The menu, and with it the tip, is only requested here; setupItems must run for tasksItem
        // to exist before showTip uses it.
        setHasOptionsMenu(true);
        setupItems();
    }
}
