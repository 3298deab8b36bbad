/*
 * Base for the app's activities: on creation it sets the subclass layout, binds annotated views
 * with ButterKnife, then lets the subclass configure them, in that order. It reports resume and
 * pause to Analytics and sends both the toolbar home button and the back key through the support
 * fragment back stack.
 */
package com.ralvedor.common.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.ralvedor.common.events.UserBannedEvent;
import com.ralvedor.common.ui.fragment.SupportFragment;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.FragmentNavigator;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void setUpViews();

    /**
     * Order matters: views exist only after setContentView, and setUpViews may use the fields that
     * ButterKnife fills.
     */
    private void initialize() {
        setContentView(getLayoutId());
        bindViews();
        setUpViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        Analytics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds a fixed key and value to the bundle before the superclass writes its own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // With one entry left, the activity finishes rather than popping to an empty container;
        // the superclass handler still runs afterwards.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Home pops one fragment, like back, but unlike back it never finishes the activity.
            case android.R.id.home:
                getSupportFragmentManager().popBackStack();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Replaces the whole back stack with the support screen in emulator mode, which shows the ban
     * message and hides the rest of the app. Back then closes the activity.
     */
    protected void showBannedSupport(UserBannedEvent event) {
        // A null name with the inclusive flag clears every entry at once, so the support screen is
        // added to an empty stack.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SupportFragment supportFragment = new SupportFragment();
        supportFragment.setEmulatorMode(true);
        supportFragment.setTitleText(event.message);
        supportFragment.setUserId(event.userId);
        FragmentNavigator.addFragment(this, supportFragment);
    }
}
