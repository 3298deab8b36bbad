/*
 * Creates the TutorialFragment_ViewBinding for a fragment and returns it as the Unbinder for that
 * fragment's views.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialFragment_ViewBinder implements ViewBinder<TutorialFragment> {
  @Override
  public Unbinder bind(Finder finder, TutorialFragment target, Object source) {
    return new TutorialFragment_ViewBinding<>(target, finder, source);
  }
}
