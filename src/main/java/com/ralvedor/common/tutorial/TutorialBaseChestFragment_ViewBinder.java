/*
 * Butter Knife entry point for the chest fragment: bind returns a binding that looks up and
 * assigns its seven views.
 */
package com.ralvedor.common.tutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialBaseChestFragment_ViewBinder implements ViewBinder<TutorialBaseChestFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialBaseChestFragment target,
      Object source) {
    return new TutorialBaseChestFragment_ViewBinding<>(target, finder, source);
  }
}
