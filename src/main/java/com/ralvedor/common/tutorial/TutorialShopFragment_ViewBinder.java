/*
 * Gives Butter Knife a factory for TutorialShopFragment: each bind call builds a new
 * TutorialShopFragment_ViewBinding over the given source.
 */
package com.ralvedor.common.tutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialShopFragment_ViewBinder implements ViewBinder<TutorialShopFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialShopFragment target, Object source) {
    return new TutorialShopFragment_ViewBinding<>(target, finder, source);
  }
}
