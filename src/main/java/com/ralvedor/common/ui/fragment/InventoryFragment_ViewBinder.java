/*
 * Gives Butterknife an InventoryFragment_ViewBinding for a fragment, passing on the finder, target
 * and source for its view lookups and unbinding.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryFragment_ViewBinder
    implements ViewBinder<InventoryFragment> {
  @Override
  public Unbinder bind(Finder finder, InventoryFragment target, Object source) {
    return new InventoryFragment_ViewBinding<>(target, finder, source);
  }
}
