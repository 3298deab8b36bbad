package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.a.c_2;

/**
 * Creates the binding that fills the fragment's annotated fields.
 */
public final class BaseChestFragment_ViewBinder implements c_2<BaseChestFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, BaseChestFragment target, Object source) {
    return new BaseChestFragment_ViewBinding<>(target, finder, source);
  }
}
