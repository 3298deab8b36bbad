/*
 * Creates a MainFragment_ViewBinding for the given fragment and view source, returning it as the
 * Unbinder that later releases those bindings.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings({"ConstantConditions", "unchecked", "deprecation"})
public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
	@Override
	public Unbinder bind(Finder finder, MainFragment target, Object source) {
		return new MainFragment_ViewBinding<>(target, finder, source);
	}
}
