/*
 * Binds the overlay, toolbar and two menu-item views of a TutorialMainFragment, and routes clicks
 * on the two menu items to onOfferwallClick and onChestClick. The clicked views are also kept in
 * fields of this binding, so that unbind can detach their listeners after the target's own fields
 * have been cleared.
 */
package com.ralvedor.common.tutorial;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.common.ui.views.MenuItem;
import com.ralvedor.pubcrts.R;

public class TutorialMainFragment_ViewBinding<T extends TutorialMainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.offerwallMenuItem so the listener can still be removed once that field
   * is nulled.
   */
  private View offerwallView;

  private View chestView;

  public TutorialMainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.overlay = finder.findRequiredViewAsType(source, R.id.dark_layout, "field 'overlay'", CustomOverlay.class);
    View view;
    // The view is found once and then cast, so the same instance serves both as the field and as
    // the click source.
    view = finder.findRequiredView(source, R.id.offerwall_menu_item, "field 'offerwallMenuItem' and method 'onOfferwallClick'");
    target.offerwallMenuItem = finder.castView(view, R.id.offerwall_menu_item, "field 'offerwallMenuItem'", MenuItem.class);
    offerwallView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already being handled,
    // so a double tap does not run onOfferwallClick twice.
    offerwallView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferwallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chest_menu_item, "field 'chestMenuItem' and method 'onChestClick'");
    target.chestMenuItem = finder.castView(view, R.id.chest_menu_item, "field 'chestMenuItem'", MenuItem.class);
    chestView = view;
    chestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChestClick();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.overlay = null;
    target.offerwallMenuItem = null;
    target.chestMenuItem = null;
    target.toolbar = null;

    // Removing the listeners breaks the link from the views back to the fragment.
    offerwallView.setOnClickListener(null);
    offerwallView = null;
    chestView.setOnClickListener(null);
    chestView = null;

    this.target = null;
  }
}
