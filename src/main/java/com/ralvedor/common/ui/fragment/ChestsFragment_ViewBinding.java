/*
 * Finds the five views ChestsFragment needs by id in the given source, assigns them to its fields,
 * and sets those fields back to null in unbind.
 */
package com.ralvedor.common.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class ChestsFragment_ViewBinding<T extends ChestsFragment> implements Unbinder {
    protected T target;

    public ChestsFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class throws here, and the
        // quoted field name appears in the message. emptyLayout is fetched as a plain View, so it
        // has no class check.
        target.chestsPager = finder.findRequiredViewAsType(source, R.id.chests_pager, "field 'chestsPager'", ViewPager.class);
        target.chestsTabs = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'chestsTabs'", TabLayout.class);
        target.emptyLayout = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.warnTextView = finder.findRequiredViewAsType(source, R.id.warn_text_view, "field 'warnTextView'", TextView.class);
        target.mainProgressBar = finder.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because the first call nulled target at
        // its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.chestsPager = null;
        target.chestsTabs = null;
        target.emptyLayout = null;
        target.warnTextView = null;
        target.mainProgressBar = null;

        this.target = null;
    }
}
