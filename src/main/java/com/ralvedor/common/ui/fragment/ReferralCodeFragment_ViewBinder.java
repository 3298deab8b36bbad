/*
 * Creates the ReferralCodeFragment_ViewBinding that wires the fragment's views and click handlers,
 * and returns it as the Unbinder that releases them.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReferralCodeFragment_ViewBinder implements ViewBinder<ReferralCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, ReferralCodeFragment target, Object source) {
    return new ReferralCodeFragment_ViewBinding<>(target, finder, source);
  }
}
