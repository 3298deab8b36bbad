package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Each call builds a new binding for the given target and source.
 */
public final class IntroFragment_ViewBinder implements c_2<IntroFragment> {
  @Override
  public Unbinder a(b_2 finder,
      IntroFragment target, Object source) {
    return new IntroFragment_ViewBinding<>(target, finder, source);
  }
}
