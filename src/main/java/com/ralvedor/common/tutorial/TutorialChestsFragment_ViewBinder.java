/*
 * Gives Butter Knife a factory for TutorialChestsFragment: each bind call builds a new
 * TutorialChestsFragment_ViewBinding over the given source.
 */
package com.ralvedor.common.tutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialChestsFragment_ViewBinder implements ViewBinder<TutorialChestsFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialChestsFragment target, Object source) {
    return new TutorialChestsFragment_ViewBinding<>(target, finder, source);
  }
}
