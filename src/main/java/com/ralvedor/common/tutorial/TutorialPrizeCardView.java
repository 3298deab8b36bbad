/*
 * A card view that inflates its own layout in every constructor and fills its text with the game's
 * name. It can fade and scale itself into view, and its close button reports the event and
 * finishes the hosting activity, opening login unless the activity was opened from support.
 */
package com.ralvedor.common.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedor.common.ui.activity.LoginActivity;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.pubcrts.R;

public class TutorialPrizeCardView extends FrameLayout {
    @BindView(R.id.main_prize_layout)
    View mainView;
    @BindView(R.id.prize_empty_text_view)
    TextView emptyTextView;

    public TutorialPrizeCardView(Context context) {
        super(context);
        initViews();
    }

    public TutorialPrizeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TutorialPrizeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // inflate with this as the root attaches the layout and returns the root, so mainView
        // briefly refers to this view; the bind call below then points it at main_prize_layout.
        mainView = inflate(getContext(), R.layout.tutorial_layout_prize_card, this);
        ButterKnife.bind(this);

        String gameName = getResources().getString(R.string.game_name);
        // The game name fills the format argument of tutorial_go_real.
        String tutorialText = getResources().getString(R.string.tutorial_go_real, gameName);
        emptyTextView.setText(tutorialText);
    }

    void exitToLogin() {
        Analytics.reportEvent("tutorial2 go to step 8");
        // The context must be an Activity, or these casts throw. Login opens unless the intent
        // carries opened_from_support, and the activity finishes either way. Once here, later
        // launches skip the intro.
        Intent intent = ((Activity) getContext()).getIntent();
        if (intent == null || !intent.hasExtra("opened_from_support")) {
            Preferences.putBoolean("intro_done", true);
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }
        ((Activity) getContext()).finish();
    }

    /**
     * Starts the inner layout at 20% scale and the whole card fully transparent, then animates
     * both to full size and full opacity together. setListener(null) drops any listener left on
     * these reused animators by an earlier animation.
     */
    public void animateIn() {
        mainView.setScaleX(0.2f);
        mainView.setScaleY(0.2f);
        setAlpha(0f);
        setVisibility(VISIBLE);
        mainView.animate().scaleX(1f).scaleY(1f).setListener(null);
        animate().alpha(1f).setListener(null);
    }

    @OnClick(R.id.close_button)
    void onCloseClick() {
        exitToLogin();
    }
}
