package com.ralvedor.common.ui.activity;

import android.content.Intent;

import com.ralvedor.common.events.UserBannedEvent;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.ui.fragment.IntroFragment;
import com.ralvedor.common.ui.fragment.LoginFragment;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.pubcrts.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Launcher activity. A launch from the home screen without a saved session starts with the intro,
 * which leads through the tutorial back here, until the tutorial has once done so ("intro_done").
 * Every other start shows the login screen. Google and Facebook results reach
 * LoginFragment.onActivityResult, because the fragment starts both.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragments;
    }

    @Override
    public void setUpViews() {
        // After a re-creation the fragment manager has already restored the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            return;
        }
        Intent intent = getIntent();
        boolean fromLauncher = Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
        if (fromLauncher && Session.getInstance() == null && !Preferences.getBoolean("intro_done")) {
            FragmentNavigator.addFragment(this, new IntroFragment());
        } else {
            FragmentNavigator.addFragment(this, new LoginFragment());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    /**
     * A ban found while signing in: the support screen shows the reason instead of the login.
     */
    @Subscribe
    public void onBannedEvent(UserBannedEvent event) {
        showBannedSupport(event);
    }
}
