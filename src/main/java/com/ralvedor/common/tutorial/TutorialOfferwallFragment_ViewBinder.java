/*
 * Gives Butter Knife a factory for TutorialOfferwallFragment: each bind call builds a new
 * TutorialOfferwallFragment_ViewBinding over the given source.
 */
package com.ralvedor.common.tutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialOfferwallFragment_ViewBinder implements ViewBinder<TutorialOfferwallFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialOfferwallFragment target, Object source) {
    return new TutorialOfferwallFragment_ViewBinding<>(target, finder, source);
  }
}
