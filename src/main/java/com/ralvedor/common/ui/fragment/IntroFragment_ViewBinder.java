/*
 * Creates the binding object that attaches IntroFragment's views and click handlers, returning it
 * as the Unbinder that detaches them.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntroFragment_ViewBinder implements ViewBinder<IntroFragment> {
  @Override
  public Unbinder bind(Finder finder,
      IntroFragment target, Object source) {
    return new IntroFragment_ViewBinding<>(target, finder, source);
  }
}
