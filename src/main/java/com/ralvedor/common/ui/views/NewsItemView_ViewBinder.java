/*
 * ButterKnife view binder that creates a NewsItemView_ViewBinding, which fills in the row's five
 * bound view fields and can later clear them.
 */
package com.ralvedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsItemView_ViewBinder implements ViewBinder<NewsItemView> {
	@Override
	public Unbinder bind(Finder finder, NewsItemView target, Object source) {
		return new NewsItemView_ViewBinding<>(target, finder, source);
	}
}
