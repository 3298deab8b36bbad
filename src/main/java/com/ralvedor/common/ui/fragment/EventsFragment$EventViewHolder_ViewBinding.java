/*
 * Finds the three text views of one event row by id in the given source and assigns them to the
 * holder's fields; unbind sets them back to null.
 */
package com.ralvedor.common.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class EventsFragment$EventViewHolder_ViewBinding<T extends EventsFragment.EventViewHolder> implements Unbinder {
    protected T target;

    public EventsFragment$EventViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.messageTextView = finder.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
        target.dateTextView = finder.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        target.countTextView = finder.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because target is set to null at the end
        // of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.messageTextView = null;
        target.dateTextView = null;
        target.countTextView = null;

        this.target = null;
    }
}
