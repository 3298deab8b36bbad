/*
 * Sets SupportFragment's bound views from the source and routes six click targets to its handlers
 * through debouncing listeners. Five of those targets are also fields on the fragment, while the
 * help button is click-only. unbind nulls every field, detaches each listener and then clears
 * target, so it works only once.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

/**
 * Wires six clickable views. The private View fields keep the clicked views alongside the fields
 * set on the target.
 */
public class SupportFragment_ViewBinding<T extends SupportFragment> implements Unbinder {
  protected T target;

  private View faqButton;

  private View agreementButton;

  private View tutorialButton;

  private View eventsButton;

  private View didntGetCoinsButton;

  private View helpButton;

  public SupportFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The help box and the title are looked up only as typed fields, with no click handler.
    target.helpEditText = finder.findRequiredViewAsType(source, R.id.helpEditText, "field 'helpEditText'", EditText.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    View view;
    // The FAQ link is both a field and a click target, like the agreement link below.
    view = finder.findRequiredView(source, R.id.faq_link_text_view, "field 'faqLinkTextView' and method 'onFaqClick'");
    // castView checks that the view found above is a TextView before storing it, so a single
    // lookup serves both the field and the listener.
    target.faqLinkTextView = finder.castView(view, R.id.faq_link_text_view, "field 'faqLinkTextView'", TextView.class);
    faqButton = view;
    // Debouncing drops further taps until the main thread runs its queued re-enable, so a double
    // tap opens one FAQ screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClick();
      }
    });
    view = finder.findRequiredView(source, R.id.agreement_link_text_view, "field 'agreementLinkTextView' and method 'onAgreementClick'");
    target.agreementLinkTextView = finder.castView(view, R.id.agreement_link_text_view, "field 'agreementLinkTextView'", TextView.class);
    agreementButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreementClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tutorial_button, "field 'tutorialButton' and method 'onTutorialClick'");
    // Plain View fields on the fragment need no cast, so the found view is stored as it is, both
    // on the target and here for unbind.
    target.tutorialButton = view;
    tutorialButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTutorialClick();
      }
    });
    view = finder.findRequiredView(source, R.id.events_button, "field 'eventsButton' and method 'onEventsClick'");
    target.eventsButton = view;
    eventsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.didnt_get_coins_button, "field 'didntGetCoinsButton' and method 'onDidntGetCoinsClick'");
    target.didntGetCoinsButton = view;
    didntGetCoinsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDidntGetCoinsClick();
      }
    });
    // No field on the fragment holds the help button, so only this binding keeps it, to detach its
    // listener later.
    view = finder.findRequiredView(source, R.id.helpButton, "method 'onSendEmail'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendEmail();
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpEditText = null;
    target.titleTextView = null;
    target.faqLinkTextView = null;
    target.agreementLinkTextView = null;
    target.tutorialButton = null;
    target.eventsButton = null;
    target.didntGetCoinsButton = null;

    // Listeners are removed through the private copies, since the fragment's fields were nulled
    // just above and the help button has no fragment field.
    faqButton.setOnClickListener(null);
    faqButton = null;
    agreementButton.setOnClickListener(null);
    agreementButton = null;
    tutorialButton.setOnClickListener(null);
    tutorialButton = null;
    eventsButton.setOnClickListener(null);
    eventsButton = null;
    didntGetCoinsButton.setOnClickListener(null);
    didntGetCoinsButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;

    this.target = null;
  }
}
