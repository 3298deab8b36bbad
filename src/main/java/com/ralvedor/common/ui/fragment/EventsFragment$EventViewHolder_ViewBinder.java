/*
 * Creates an EventsFragment$EventViewHolder_ViewBinding for the given row holder and source, and
 * returns it as the Unbinder for that row.
 */
package com.ralvedor.common.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EventsFragment$EventViewHolder_ViewBinder implements ViewBinder<EventsFragment.EventViewHolder> {
    @Override
    public Unbinder bind(Finder finder, EventsFragment.EventViewHolder target,
                         Object source) {
        return new EventsFragment$EventViewHolder_ViewBinding<>(target, finder, source);
    }
}
