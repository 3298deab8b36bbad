/*
 * Creates an EventsFragment_ViewBinding for the given target and source and returns it as the
 * Unbinder for those views.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EventsFragment_ViewBinder implements ViewBinder<EventsFragment> {
    @Override
    public Unbinder bind(Finder finder, EventsFragment target, Object source) {
        return new EventsFragment_ViewBinding<>(target, finder, source);
    }
}
