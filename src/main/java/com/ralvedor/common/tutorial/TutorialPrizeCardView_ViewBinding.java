/*
 * Binds the main layout and text view of a TutorialPrizeCardView and routes clicks on the close
 * button to onCloseClick. The close button has no field on the card, so only this binding holds
 * it, so that unbind can detach its listener.
 */
package com.ralvedor.common.tutorial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class TutorialPrizeCardView_ViewBinding<T extends TutorialPrizeCardView> implements Unbinder {
  protected T target;

  private View closeButtonView;

  public TutorialPrizeCardView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mainView = finder.findRequiredView(source, R.id.main_prize_layout, "field 'mainView'");
    target.emptyTextView = finder.findRequiredViewAsType(source, R.id.prize_empty_text_view, "field 'emptyTextView'", TextView.class);
    View view;
    // A required lookup: a layout without a close button fails at bind time.
    view = finder.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    closeButtonView = view;
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainView = null;
    target.emptyTextView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
