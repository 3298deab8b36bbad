/*
 * Fills the shop layout, overlay and toolbar fields of a TutorialShopFragment and clears them on
 * unbind. Each lookup is required and type-checked, so a missing or mistyped view fails at bind
 * time.
 */
package com.ralvedor.common.tutorial;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class TutorialShopFragment_ViewBinding<T extends TutorialShopFragment> implements Unbinder {
  protected T target;

  public TutorialShopFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.shopLayout = finder.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", ViewGroup.class);
    target.overlay = finder.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", CustomOverlay.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopLayout = null;
    target.overlay = null;
    target.toolbar = null;

    this.target = null;
  }
}
