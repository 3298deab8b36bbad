/*
 * Finds FaqFragment's text view by id in the given source, assigns it to its field, and sets the
 * field back to null in unbind.
 */
package com.ralvedor.common.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class FaqFragment_ViewBinding<T extends FaqFragment> implements Unbinder {
    protected T target;

    public FaqFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.faqTextView = finder.findRequiredViewAsType(source, R.id.faq_text_view, "field 'faqTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.faqTextView = null;

        this.target = null;
    }
}
