package com.ralvedor.common.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import com.joanzapata.iconify.widget.IconTextView;
import com.ralvedor.common.events.LongValueEvent;
import com.ralvedor.common.events.MessageEvent;
import com.ralvedor.common.events.SessionExpiredEvent;
import com.ralvedor.common.events.UserBannedEvent;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.ui.fragment.MainFragment;
import com.ralvedor.common.ui.fragment.ShopFragment;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Home activity. It hosts MainFragment and every screen opened from it, and shows the coin balance
 * in the action bar; tapping the balance opens the shop. The subscriber methods must stay declared
 * here, because EventBusIndex looks them up by name on this class.
 */
public class MainActivity extends BaseActivity {

    private IconTextView coinsView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragments;
    }

    @Override
    public void setUpViews() {
        // After a re-creation the fragment manager has already restored the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            FragmentNavigator.addFragment(this, new MainFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Styled like the tutorial's coins view (TutorialMainFragment.onCreateOptionsMenu).
        coinsView = new IconTextView(this);
        UserProfile profile = UserProfile.getInstance();
        coinsView.setText(PriceFormatter.format(profile != null && profile.balance != null ? profile.balance : 0L));

        int padding = UiUtils.dpToPx(8);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_toolbar);
        coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        coinsView.setTextColor(ContextCompat.getColor(this, R.color.coins_toolbar));
        coinsView.setPadding(padding, padding, padding * 2, padding);
        coinsView.setGravity(Gravity.CENTER);
        coinsView.setTypeface(null, Typeface.BOLD);
        coinsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));
        coinsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.replaceFragment(MainActivity.this, new ShopFragment());
            }
        });

        menu.add(Menu.NONE, 100, 1, R.string.coins).setActionView(coinsView)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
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
     * The new balance is also stored in the profile, because the chest screens read it from there
     * when they resume.
     */
    @Subscribe
    public void onBalanceChanged(LongValueEvent event) {
        UserProfile profile = UserProfile.getInstance();
        if (profile != null) {
            profile.balance = event.value;
            UserProfile.saveProfile(profile);
        }
        if (coinsView != null) {
            coinsView.setText(PriceFormatter.format(event.value));
        }
    }

    @Subscribe
    public void onBannedEvent(UserBannedEvent event) {
        showBannedSupport(event);
    }

    @Subscribe
    public void onSessionExpired(SessionExpiredEvent event) {
        PriceFormatter.logout(this);
    }

    /**
     * Trade-offer pushes received while this activity is started.
     */
    @Subscribe
    public void onNotification(MessageEvent event) {
        SnackbarHelper.showSnackbar(findViewById(R.id.fragments_container), event.value);
    }
}
