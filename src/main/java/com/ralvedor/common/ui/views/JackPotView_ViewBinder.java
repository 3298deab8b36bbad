/*
 * ButterKnife view binder that creates a JackPotView_ViewBinding, which fills in the view's bound
 * fields and can later clear them.
 */
package com.ralvedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JackPotView_ViewBinder implements ViewBinder<JackPotView> {
	@Override
	public Unbinder bind(Finder finder, JackPotView target, Object source) {
		return new JackPotView_ViewBinding<>(target, finder, source);
	}
}
