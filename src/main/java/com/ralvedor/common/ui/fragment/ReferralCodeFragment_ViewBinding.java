/*
 * Looks up the referral screen's views in the source, assigns three of them to the fragment's
 * fields, and routes the skip and login buttons to onSkipClick and onLoginClick. unbind reverses
 * this by clearing the fields and listeners, and it can run only once.
 */
package com.ralvedor.common.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class ReferralCodeFragment_ViewBinding<T extends ReferralCodeFragment> implements Unbinder {
  protected T target;

  private View skipButton;

  private View googleButton;

  public ReferralCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each description string names the field or method that needs the id, for the error Butter
    // Knife raises when the view is missing.
    target.progressBar = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.contentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.refCodeEditText = finder.findRequiredViewAsType(source, R.id.refcode_edit_text, "field 'refCodeEditText'", TextInputEditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.skip_button, "method 'onSkipClick'");
    skipButton = view;
    // The debouncing listener drops further clicks until the main thread runs its queued
    // re-enable, so a quick double tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    view = finder.findRequiredView(source, R.id.google_button, "method 'onLoginClick'");
    googleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last and marks the binding as released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.contentLayout = null;
    target.refCodeEditText = null;

    skipButton.setOnClickListener(null);
    skipButton = null;
    googleButton.setOnClickListener(null);
    googleButton = null;

    this.target = null;
  }
}
