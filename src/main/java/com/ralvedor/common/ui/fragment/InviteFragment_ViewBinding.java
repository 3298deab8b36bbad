/*
 * Connects InviteFragment's three fields and three click handlers to views inside source. Each
 * clickable view is only looked up, not stored in the fragment. It is kept here and given a
 * debouncing listener that calls the fragment method. unbind() nulls the fields, removes the
 * listeners and clears target, and throws if called twice.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class InviteFragment_ViewBinding<T extends InviteFragment> implements Unbinder {
  /**
   * Null once unbind() has run; the check at the top of unbind() relies on this.
   */
  protected T target;

  private View collaborationButtonView;

  private View copyButtonView;

  private View shareButtonView;

  public InviteFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.refCodeTextView = finder.findRequiredViewAsType(source, R.id.refcode_text_view, "field 'refCodeTextView'", TextView.class);
    target.gainedRefTextView = finder.findRequiredViewAsType(source, R.id.gained_ref_text_view, "field 'gainedRefTextView'", TextView.class);
    // No type cast is needed here, because the fragment field is a plain View.
    target.collaborationLayout = finder.findRequiredView(source, R.id.collaboration_layout, "field 'collaborationLayout'");
    // The three buttons are bound for clicks only. The found view is kept so unbind() can detach
    // its listener.
    view = finder.findRequiredView(source, R.id.collaboration_button, "method 'onCollaborationClick'");
    collaborationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollaborationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.copy_button, "method 'onCopyClick'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_button, "method 'onShareClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refCodeTextView = null;
    target.gainedRefTextView = null;
    target.collaborationLayout = null;

    // Each listener captures target. Detaching them stops the views from keeping the fragment
    // reachable.
    collaborationButtonView.setOnClickListener(null);
    collaborationButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
