/*
 * Creates a FaqFragment_ViewBinding for the given target and source and returns it as the Unbinder
 * for its text view.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaqFragment_ViewBinder implements ViewBinder<FaqFragment> {
    @Override
    public Unbinder bind(Finder finder, FaqFragment target, Object source) {
        return new FaqFragment_ViewBinding<>(target, finder, source);
    }
}
