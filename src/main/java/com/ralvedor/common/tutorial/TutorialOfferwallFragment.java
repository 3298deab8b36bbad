/*
 * Shows the offerwall step of the tutorial. A tooltip points at a single task layout, and clicking
 * that layout reports the event and returns to the main screen at the coins step.
 */
package com.ralvedor.common.tutorial;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.ui.fragment.BaseFragment;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.TooltipHelper;
import com.ralvedor.pubcrts.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public class TutorialOfferwallFragment extends BaseFragment {
    /**
     * Package-private and set in onViewCreated; onStop hides it.
     */
    Tooltip.TooltipView tooltip;
    @BindView(R.id.tutorial_task_layout)
    View taskLayout;
    @Override
    protected int getLayoutResId() {
        return R.layout.tutorial_fragment_offerwall;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (tooltip != null) {
            tooltip.hide();
        }
    }

    @OnClick(R.id.tutorial_task_layout)
    void onTaskClick() {
        Analytics.reportEvent("tutorial2 go to step 3");

        TutorialMainFragment fragment = new TutorialMainFragment();
        // The step is set before the swap, so the new main screen builds its menu with the coin
        // balance and the coins tip.
        fragment.setStep(TutorialStep.MAIN_COINS);
        FragmentNavigator.replaceFragment(getActivity(), fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tooltip = TooltipHelper.showTooltip(taskLayout, R.string.tutorial_task, Tooltip.Gravity.BOTTOM);
    }
}
