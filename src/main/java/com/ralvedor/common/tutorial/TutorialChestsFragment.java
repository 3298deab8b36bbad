/*
 * Shows the tutorial's chest screen: a ViewPager with one chest page and a matching TabLayout
 * strip, kept in step by a pair of listeners. Once the listeners are registered, onViewCreated
 * calls setupChests, which fills the shared chests list and sets a new adapter that reads pages
 * from that list by position. The chest's app info is built from local string resources and fixed
 * values rather than loaded. Tab positions and page positions must stay equal, because each
 * listener indexes the other side with the position it receives.
 */
package com.ralvedor.common.tutorial;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvedor.common.models.SteamAppInfo;
import com.ralvedor.common.ui.fragment.BaseFragment;
import com.ralvedor.pubcrts.R;

import java.util.ArrayList;

public class TutorialChestsFragment extends BaseFragment {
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
     * Created on the first setupChests call and kept for the fragment's life, refilled with each
     * new view. The adapter reads pages from it by position.
     */
    private ArrayList<TutorialBaseChestFragment> chests;

    /**
     * Returns a string resource id, not text; Tab.setText(int) resolves it. A null appId throws
     * here.
     */
    private int getTabTitle(String appId) {
        // every app id shares the generic title here
        appId.hashCode();
        return R.string.random;
    }
    /**
     * Each call starts the list over with one chest page and adds one tab, so a page and its tab
     * share the same position.
     */
    private void setupChests() {
        // The single chest's data comes from string resources plus fixed values: attempts allowed
        // and a lottery expense of 1000.
        SteamAppInfo info = new SteamAppInfo();
        info.name = getString(R.string.chest_title);
        info.appId = getString(R.string.app_name);
        info.canAttempt = true;
        info.lotteryExpense = 1000L;

        chestsPager.setVisibility(View.VISIBLE);
        if (chests == null) {
            chests = new ArrayList<>();
        }
        // A re-created view has a new, empty tab strip, so the pages start over with it.
        chests.clear();

        // The page gets its app info before it enters the list the adapter reads from.
        TutorialBaseChestFragment fragment = new TutorialChestDrawableFragment();
        fragment.setAppInfo(info);
        chests.add(fragment);
        // Adds exactly one tab for the one page just added, which keeps the counts equal (1 and 1)
        // as getTabAt in the page listener requires.
        chestsTabs.addTab(chestsTabs.newTab().setText(getTabTitle(info.appId)));

        // Uses the child fragment manager so the chest page belongs to this fragment. The adapter
        // reads chests live, so getCount returns 1 after this call.
        ChestsPagerAdapter pagerAdapter = new ChestsPagerAdapter(getChildFragmentManager());
        chestsPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        // The up arrow is enabled here, so the hosting activity handles navigation back.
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
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // GRAVITY_FILL spreads the tabs across the full width of the strip.
        chestsTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selecting a tab moves the pager. The pager's onPageSelected then selects the same tab
        // again, which only reaches the empty onTabReselected, so the two listeners do not loop.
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
                // Drags the tab indicator along with a partial swipe; for example, position 0 with
                // offset 0.5 places it halfway to tab 1. False leaves the selected tab unchanged
                // until onPageSelected runs.
                chestsTabs.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null when no tab exists at that position, so a page without a
                // matching tab would throw here.
                chestsTabs.getTabAt(position).select();
            }
        });

        // Pages and tabs are created only after both listeners exist.
        setupChests();
    }

    /**
     * Maps each pager position straight to the chests list. FragmentPagerAdapter first looks for
     * an existing fragment in the child manager and calls getItem only when none is found, so
     * swapping list entries may not replace a page already shown.
     */
    public class ChestsPagerAdapter extends FragmentPagerAdapter {
        public ChestsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return chests.get(position);
        }

        @Override
        public int getCount() {
            return chests.size();
        }
    }
}
