package com.ralvedor.common.ui.fragment;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

/**
 * Binds only the two containers. There are no click handlers because the shop rows are built in
 * code.
 */
public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  public ShopFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.contentLayout = finder.a(source, R.id.shop_content_layout, "field 'contentLayout'");
    target.shopLayout = finder.a(source, R.id.shop_layout, "field 'shopLayout'", ViewGroup.class);
  }
}
