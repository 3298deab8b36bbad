package com.ralvedor.common.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

/**
 * Fills the holder's text views by id. These ids must exist in the inflated item_event row layout.
 */
public class EventsFragment$EventViewHolder_ViewBinding<T extends EventsFragment.EventViewHolder> implements Unbinder {
    protected T target;

    public EventsFragment$EventViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.messageTextView = finder.a(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
        target.dateTextView = finder.a(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        target.countTextView = finder.a(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    }
}
