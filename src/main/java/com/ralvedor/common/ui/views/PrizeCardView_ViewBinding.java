/*
 * Assigns PrizeCardView's view fields from its layout. Clicks on four buttons and on the card
 * itself go to its handler methods, each through a DebouncingOnClickListener. Each findRequired
 * lookup throws if its id is missing, and the error names the field or method. unbind nulls the
 * fields, removes the listeners and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralvedor.common.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class PrizeCardView_ViewBinding<T extends PrizeCardView> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; the target's own
   * fields are cleared there first.
   */
  private View withdrawView;

  private View doTasksView;

  private View closeView;

  private View tryAgainView;

  public PrizeCardView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainView = finder.findRequiredView(source, R.id.main_prize_layout, "field 'mainView'");
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.prize_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.prize_title_text_view, "field 'titleTextView'", TextView.class);
    target.emptyTextView = finder.findRequiredViewAsType(source, R.id.prize_empty_text_view, "field 'emptyTextView'", TextView.class);
    target.withdrawLayout = finder.findRequiredViewAsType(source, R.id.withdraw_layout, "field 'withdrawLayout'", ViewGroup.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.withdraw_progress_bar, "field 'progressBar'", ProgressBar.class);
    // withdraw_button fills withdrawButton and also sends its clicks to onWithdrawClick.
    view = finder.findRequiredView(source, R.id.withdraw_button, "field 'withdrawButton' and method 'onWithdrawClick'");
    target.withdrawButton = finder.castView(view, R.id.withdraw_button, "field 'withdrawButton'", Button.class);
    withdrawView = view;
    withdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithdrawClick();
      }
    });
    // do_tasks_button follows the same pattern: it fills doTasksButton and its clicks go to
    // onDoTasks.
    view = finder.findRequiredView(source, R.id.do_tasks_button, "field 'doTasksButton' and method 'onDoTasks'");
    target.doTasksButton = finder.castView(view, R.id.do_tasks_button, "field 'doTasksButton'", Button.class);
    doTasksView = view;
    doTasksView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoTasks();
      }
    });
    target.imageView = finder.findRequiredViewAsType(source, R.id.prize_image_view, "field 'imageView'", ImageProgressView.class);
    // The close and try-again buttons have no field on the target, so their views are held only by
    // this binding.
    view = finder.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    closeView = view;
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.try_again_button, "method 'onTryAgainClick'");
    tryAgainView = view;
    tryAgainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryAgainClick();
      }
    });
    // The card itself has no id; its clicks go to onLayoutClick with the clicked view.
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainView = null;
    target.descriptionTextView = null;
    target.titleTextView = null;
    target.emptyTextView = null;
    target.withdrawLayout = null;
    target.progressBar = null;
    target.withdrawButton = null;
    target.doTasksButton = null;
    target.imageView = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;
    doTasksView.setOnClickListener(null);
    doTasksView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    // Removes the click listener the constructor set on the card itself.
    target.setOnClickListener(null);

    this.target = null;
  }
}
