/*
 * Creates a ProfileFragment_ViewBinding for the given fragment and view source, returning it as
 * the Unbinder that later releases those bindings.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings({"ConstantConditions", "unchecked", "deprecation"})
public final class ProfileFragment_ViewBinder implements ViewBinder<ProfileFragment> {
	@Override
	public Unbinder bind(Finder finder, ProfileFragment target, Object source) {
		return new ProfileFragment_ViewBinding<>(target, finder, source);
	}
}
