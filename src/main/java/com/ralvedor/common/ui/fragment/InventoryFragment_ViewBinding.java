/*
 * Connects an InventoryFragment's fields and click handlers to views inside source, and later
 * disconnects them. The constructor looks up each required view by id through the Finder and
 * stores it in the fragment's fields. Four clickable views are also kept in private fields here,
 * each with a DebouncingOnClickListener that calls the matching fragment method. unbind() reverses
 * this: it nulls the fragment fields, detaches the listeners and then drops the target. It is
 * meant to run once, after the constructor.
 */
package com.ralvedor.common.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class InventoryFragment_ViewBinding<T extends InventoryFragment> implements Unbinder {
  /**
   * The fragment being bound. It is set to null at the end of unbind(), which is how a second
   * unbind() call is detected.
   */
  protected T target;

  /**
   * The four view fields exist so unbind() can remove their click listeners. The selected-all and
   * disenchant views also feed fragment fields; the account and withdraw views do not.
   */
  private View selectedAllButtonView;

  private View disenchantButtonView;

  private View accountButtonView;

  private View withdrawButtonView;

  public InventoryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error the Finder reports when the id is absent
    // from source.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainProgressBar = finder.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
    target.buttonsLayout = finder.findRequiredView(source, R.id.child_buttons_layout, "field 'buttonsLayout'");
    target.emptyLayout = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.warnLayout = finder.findRequiredView(source, R.id.warn_layout, "field 'warnLayout'");
    target.failLayout = finder.findRequiredView(source, R.id.fail_layout, "field 'failLayout'");
    target.warnTextView = finder.findRequiredViewAsType(source, R.id.warn_text_view, "field 'warnTextView'", TextView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_to_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click binding. castView on the next line checks
    // that the found view is a Button before the fragment field receives it.
    view = finder.findRequiredView(source, R.id.selected_all_button, "field 'selectedAllButton' and method 'onChooseAllClick'");
    target.selectedAllButton = finder.castView(view, R.id.selected_all_button, "field 'selectedAllButton'", Button.class);
    selectedAllButtonView = view;
    // The fragment handler runs from doClick rather than onClick, so calls pass through the
    // debouncing logic of DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.disenchant_button, "field 'disenchantButton' and method 'onDisenchantClick'");
    target.disenchantButton = finder.castView(view, R.id.disenchant_button, "field 'disenchantButton'", Button.class);
    disenchantButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisenchantClick();
      }
    });
    // The account and withdraw views are bound for clicks only, so no fragment field is assigned.
    // Only the local reference is kept, for unbind().
    view = finder.findRequiredView(source, R.id.go_to_account_button, "method 'onAccountClick'");
    accountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_button, "method 'onWithdrawClick'");
    withdrawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithdrawClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressBar = null;
    target.mainProgressBar = null;
    target.buttonsLayout = null;
    target.emptyLayout = null;
    target.warnLayout = null;
    target.failLayout = null;
    target.warnTextView = null;
    target.swipeRefreshLayout = null;
    target.selectedAllButton = null;
    target.disenchantButton = null;

    // The listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so the views no longer keep the fragment reachable.
    selectedAllButtonView.setOnClickListener(null);
    selectedAllButtonView = null;
    disenchantButtonView.setOnClickListener(null);
    disenchantButtonView = null;
    accountButtonView.setOnClickListener(null);
    accountButtonView = null;
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;

    // target is cleared last, so the null check at the top catches a repeat call.
    this.target = null;
  }
}
