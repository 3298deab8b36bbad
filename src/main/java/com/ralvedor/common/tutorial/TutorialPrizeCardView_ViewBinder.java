/*
 * Gives Butter Knife a factory for TutorialPrizeCardView: each bind call builds a new
 * TutorialPrizeCardView_ViewBinding over the given source.
 */
package com.ralvedor.common.tutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialPrizeCardView_ViewBinder implements ViewBinder<TutorialPrizeCardView> {
  @Override
  public Unbinder bind(Finder finder, TutorialPrizeCardView target, Object source) {
    return new TutorialPrizeCardView_ViewBinding<>(target, finder, source);
  }
}
