/*
 * ButterKnife view binder that creates a MenuItem_ViewBinding, which fills in the item's four
 * bound view fields and can later clear them.
 */
package com.ralvedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuItem_ViewBinder implements ViewBinder<MenuItem> {
	@Override
	public Unbinder bind(Finder finder, MenuItem target, Object source) {
		return new MenuItem_ViewBinding<>(target, finder, source);
	}
}
