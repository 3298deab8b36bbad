/*
 * Creates the Butterknife binding for an InventoryFragment row holder by building an
 * InventoryFragment$InventoryViewHolder_ViewBinding from the finder, target and source it
 * receives.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryFragment$InventoryViewHolder_ViewBinder
    implements ViewBinder<InventoryFragment.InventoryViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InventoryFragment.InventoryViewHolder target, Object source) {
    return new InventoryFragment$InventoryViewHolder_ViewBinding<>(target, finder, source);
  }
}
