/*
 * Binds a ShopItemView by creating a ShopItemView_ViewBinding that fills its fields from the given
 * source.
 */
package com.ralvedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopItemView_ViewBinder implements ViewBinder<ShopItemView> {
  @Override
  public Unbinder bind(Finder finder, ShopItemView target, Object source) {
    return new ShopItemView_ViewBinding<>(target, finder, source);
  }
}
