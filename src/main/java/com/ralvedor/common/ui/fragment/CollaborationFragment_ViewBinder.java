/*
 * Creates a CollaborationFragment_ViewBinding for the given target and source and returns it as
 * the Unbinder that undoes the binding.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollaborationFragment_ViewBinder implements ViewBinder<CollaborationFragment> {
    @Override
    public Unbinder bind(Finder finder, CollaborationFragment target, Object source) {
        return new CollaborationFragment_ViewBinding<>(target, finder, source);
    }
}
