package com.ralvedor.common.tutorial;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class TutorialChestsFragment_ViewBinding<T extends TutorialChestsFragment> implements Unbinder {
  protected T target;

  public TutorialChestsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.chestsPager = finder.a(source, R.id.chests_pager, "field 'chestsPager'", ViewPager.class);
    target.chestsTabs = finder.a(source, R.id.tab_layout, "field 'chestsTabs'", TabLayout.class);
    // emptyLayout is fetched without a class because its field is a plain View.
    target.emptyLayout = finder.a(source, R.id.empty_layout, "field 'emptyLayout'");
    target.warnTextView = finder.a(source, R.id.warn_text_view, "field 'warnTextView'", TextView.class);
    target.mainProgressBar = finder.a(source, R.id.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
  }
}
