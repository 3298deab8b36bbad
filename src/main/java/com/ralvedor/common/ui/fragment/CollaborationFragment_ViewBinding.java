/*
 * Finds CollaborationFragment's three text fields by id and assigns them, wires the send button to
 * onSendClick, and in unbind clears the fields and detaches the button's listener.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class CollaborationFragment_ViewBinding<T extends CollaborationFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it sets.
     */
    private View sendButton;

    public CollaborationFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.nameEditText = finder.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
        target.emailEditText = finder.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
        target.urlEditText = finder.findRequiredViewAsType(source, R.id.url_edit_text, "field 'urlEditText'", EditText.class);
        sendButton = finder.findRequiredView(source, R.id.send_button, "method 'onSendClick'");
        // DebouncingOnClickListener ignores a click that comes right behind one it has just
        // handled, so a quick double tap opens one chooser.
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameEditText = null;
        target.emailEditText = null;
        target.urlEditText = null;

        // The listener is removed before the reference is dropped, so the button can no longer
        // call into the fragment.
        sendButton.setOnClickListener(null);
        sendButton = null;

        this.target = null;
    }
}
