package com.ralvedor.common.tutorial;

import com.ralvedor.common.ui.activity.BaseActivity;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.pubcrts.R;

/**
 * Hosts the interactive tutorial. Its theme has no window action bar, because the tutorial
 * fragments install their own Toolbars. TutorialPrizeCardView reads "opened_from_support" from
 * this activity's intent when the tutorial ends.
 */
public class TutorialMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragments;
    }

    @Override
    public void setUpViews() {
        // After a re-creation the fragment manager has already restored the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            FragmentNavigator.addFragment(this, new TutorialMainFragment());
        }
    }
}
