/*
 * Creates a ChestsFragment_ViewBinding for the given target and source and returns it as the
 * Unbinder that later clears those views.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChestsFragment_ViewBinder implements ViewBinder<ChestsFragment> {
    @Override
    public Unbinder bind(Finder finder, ChestsFragment target, Object source) {
        return new ChestsFragment_ViewBinding<>(target, finder, source);
    }
}
