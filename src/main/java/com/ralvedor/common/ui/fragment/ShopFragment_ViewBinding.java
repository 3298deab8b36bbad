/*
 * Sets ShopFragment's contentLayout and shopLayout from the source view, failing when either id is
 * missing, and clears both on unbind. No click handlers are attached here, because the shop rows
 * set their own listeners when they are built.
 */
package com.ralvedor.common.ui.fragment;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  public ShopFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.contentLayout = finder.findRequiredView(source, R.id.shop_content_layout, "field 'contentLayout'");
    target.shopLayout = finder.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind cleared target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.shopLayout = null;

    this.target = null;
  }
}
