/*
 * Binds a PrizeCardView by creating a PrizeCardView_ViewBinding for it from the given source.
 */
package com.ralvedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrizeCardView_ViewBinder implements ViewBinder<PrizeCardView> {
  @Override
  public Unbinder bind(Finder finder, PrizeCardView target, Object source) {
    return new PrizeCardView_ViewBinding<>(target, finder, source);
  }
}
