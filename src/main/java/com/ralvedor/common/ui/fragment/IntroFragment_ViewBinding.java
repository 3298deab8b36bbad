/*
 * Looks up each of IntroFragment's bound views in source through finder, assigns them to the
 * fragment's fields and attaches click listeners that call onNext, onPrev and onFinish. unbind
 * reverses all of this. The required lookups fail when an id is absent or its view has the wrong
 * type.
 */
package com.ralvedor.common.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment_ViewBinding<T extends IntroFragment> implements Unbinder {
  protected T target;

  /**
   * Button views are held here so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View nextButtonView;

  private View prevButtonView;

  private View finishButtonView;

  public IntroFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.introPager = finder.findRequiredViewAsType(source, R.id.intro_pager, "field 'introPager'", ViewPager.class);
    target.pageIndicator = finder.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNext'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener coalesces rapid repeat clicks, so one burst of taps reaches onNext
    // once.
    nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = finder.findRequiredView(source, R.id.prev_button, "field 'prevButton' and method 'onPrev'");
    target.prevButton = finder.castView(view, R.id.prev_button, "field 'prevButton'", Button.class);
    prevButtonView = view;
    prevButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrev();
      }
    });
    view = finder.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onFinish'");
    target.finishButton = finder.castView(view, R.id.finish_button, "field 'finishButton'", Button.class);
    finishButtonView = view;
    finishButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introPager = null;
    target.pageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
    target.finishButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // captured target.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;

    this.target = null;
  }
}
