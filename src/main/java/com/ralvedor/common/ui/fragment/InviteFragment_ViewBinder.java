/*
 * Creates the InviteFragment binding for a source view. The returned Unbinder is what later
 * releases the views and listeners.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteFragment_ViewBinder implements ViewBinder<InviteFragment> {
  @Override
  public Unbinder bind(Finder finder, InviteFragment target, Object source) {
    return new InviteFragment_ViewBinding<>(target, finder, source);
  }
}
