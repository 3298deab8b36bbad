/*
 * Factory that creates the view binding for a chest fragment from a finder and a source.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseChestFragment_ViewBinder implements ViewBinder<BaseChestFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseChestFragment target, Object source) {
    return new BaseChestFragment_ViewBinding<>(target, finder, source);
  }
}
