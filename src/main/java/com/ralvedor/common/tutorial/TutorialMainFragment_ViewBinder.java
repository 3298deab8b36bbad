/*
 * Gives Butter Knife a factory for TutorialMainFragment: each bind call builds a new
 * TutorialMainFragment_ViewBinding over the given source.
 */
package com.ralvedor.common.tutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialMainFragment_ViewBinder implements ViewBinder<TutorialMainFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialMainFragment target, Object source) {
    return new TutorialMainFragment_ViewBinding<>(target, finder, source);
  }
}
