/*
 * Loads lottery information from the server once the view exists and shows one of three states.
 * With no apps it shows an unavailable warning. With a full inventory it shows a warning that
 * opens the inventory when tapped. Otherwise it builds a pager with one chest page and one tab per
 * app, and two listeners move the pager and the tabs together. While started, the fragment listens
 * on the event bus for LotteryInfoEvent and pushes new app info into pages already built; events
 * that arrive before showChests has run change nothing.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.events.LotteryInfoEvent;
import com.ralvedor.common.models.SteamAppInfo;
import com.ralvedor.common.models.SteamLotteryInfo;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.pubcrts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ChestsFragment extends BaseFragment {

    @BindView(R.id.chests_pager)
    ViewPager chestsPager;
    @BindView(R.id.tab_layout)
    TabLayout chestsTabs;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.warn_text_view)
    TextView warnTextView;
    @BindView(R.id.main_progress_bar)
    ProgressBar mainProgressBar;

    /**
     * Set only by showChests, so it stays null until a result with apps and inventory room
     * arrives; onUpdateChests checks for that before touching any page.
     */
    private ChestsPagerAdapter pagerAdapter;

    /**
     * Attached to the warning text only in the inventory-limit case; a tap replaces the current
     * screen with the inventory screen.
     */
    private View.OnClickListener inventoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentNavigator.replaceFragment(getActivity(), new InventoryFragment());
        }
    };

    /**
     * Builds a fresh adapter and adds one tab per entry, in the map's iteration order, so tab i
     * and page i refer to the same app. Every page gets the same next-attempt time, and every page
     * is interactive only when highRate is true.
     */
    private void showChests(long nextFreeLotteryAttempt, boolean highRate, Map<String, SteamAppInfo> lotteryData) {
        chestsPager.setVisibility(View.VISIBLE);
        // A single app gives one page and a hidden tab strip; its tab is still added below, so tab
        // and page indices stay aligned.
        if (lotteryData.size() > 1) {
            chestsTabs.setVisibility(View.VISIBLE);
        }

        ChestsPagerAdapter adapter = new ChestsPagerAdapter(getChildFragmentManager());
        for (Map.Entry<String, SteamAppInfo> entry : lotteryData.entrySet()) {
            BaseChestFragment chestFragment = new ChestFragment();
            chestFragment.setAppInfo(entry.getValue());
            chestFragment.setInteractive(highRate);
            chestFragment.setNextFreeAttemptTime(nextFreeLotteryAttempt);
            chestsTabs.addTab(chestsTabs.newTab().setText(getTabTitle(entry.getValue().appId)));
            adapter.addChest(chestFragment);
        }
        // Kept in the field so onUpdateChests can later walk the same fragment objects the pager
        // shows.
        pagerAdapter = adapter;
        chestsPager.setAdapter(adapter);
    }

    /**
     * Every appId falls through to the default branch, so all tabs get the same title resource.
     */
    private int getTabTitle(String appId) {
        switch (appId) {
            default:
                return R.string.random;
        }
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setTitle(R.string.chest);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chests;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a LotteryInfoEvent posted while the
        // fragment is stopped is not delivered here.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Matches each existing page to the event by the page's current appId. A page whose app is
     * absent from the event keeps its old info, and an app in the event that has no page is
     * ignored, because no pages are added here. For example, with pages for apps A and B, an event
     * holding only B refreshes the B page alone.
     */
    @Subscribe
    public void onUpdateChests(LotteryInfoEvent event) {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // getItem returns the fragment stored by addChest rather than a new instance, so
            // updates reach the objects already in the pager.
            BaseChestFragment chestFragment = (BaseChestFragment) pagerAdapter.getItem(i);
            SteamAppInfo old = chestFragment.getAppInfo();
            SteamAppInfo newInfo = event.info.info.get(old.appId);
            if (newInfo != null) {
                chestFragment.setAppInfo(newInfo);
                chestFragment.refreshViews();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chestsTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // A tab selection moves the pager; the page listener below does the reverse, which keeps
        // the two in step.
        chestsTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                chestsPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        chestsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the tab indicator along with the swipe without selecting a tab, so
                // onTabSelected does not fire mid-swipe.
                chestsTabs.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab calls onTabSelected, which sets the pager to the position it
                // already has.
                chestsTabs.getTabAt(position).select();
            }
        });

        // The request is sent on each onViewCreated, and the progress bar is hidden on both
        // success and error. The checks run in order: an empty info map is checked before
        // inventory room, so a result with no apps shows the unavailable text even when the
        // inventory is full.
        CasesApi.getApi().getLotteryInfo().enqueue(new ApiCallback<SteamLotteryInfo>(this) {
            @Override
            public void onSuccess(SteamLotteryInfo result) {
                mainProgressBar.setVisibility(View.GONE);
                if (result.info.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    warnTextView.setText(R.string.chests_unavailable);
                    // Removes any click handler so that tapping this message does nothing.
                    warnTextView.setOnClickListener(null);
                } else if (!result.hasInventoryRoom) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    // The string resource is parsed as HTML, so its tags become styling in the
                    // shown text.
                    warnTextView.setText(Html.fromHtml(getString(R.string.inventory_limit_text)));
                    warnTextView.setOnClickListener(inventoryClickListener);
                } else {
                    showChests(result.nextFreeLotteryAttempt, result.highRate, result.info);
                }
            }

            @Override
            public void onError(String message, String errorType, int errorCode) {
                mainProgressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                warnTextView.setText(message);
            }
        });
    }

    /**
     * A fixed list of pages filled up front by showChests; a page's list position is its pager
     * index and matches its tab index.
     */
    public class ChestsPagerAdapter extends FragmentPagerAdapter {

        private List<BaseChestFragment> fragments = new ArrayList<>();

        public ChestsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addChest(BaseChestFragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
