/*
 * Connects LoginFragment's progress bar, content layout and jackpot switcher, along with its
 * jackpot, Google and Facebook click handlers, to views inside source. The jackpot view is found
 * once and serves as both the field and a click target. The two login buttons get listeners only.
 * unbind() nulls the fields, detaches the three listeners and clears target, throwing on a second
 * call.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.common.ui.views.JackpotSwitcher;
import com.ralvedor.pubcrts.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Null after unbind(), which the guard in unbind() uses to detect a repeat call.
   */
  protected T target;

  private View jackpotView;

  private View googleButtonView;

  private View facebookButtonView;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.progressBar = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.contentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.jackpot_view, "field 'jackpotSwitcher' and method 'onJackpotSwitcherClick'");
    // castView checks that the found view is a JackpotSwitcher before storing it in the fragment
    // field.
    target.jackpotSwitcher = finder.castView(view, R.id.jackpot_view, "field 'jackpotSwitcher'", JackpotSwitcher.class);
    jackpotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJackpotSwitcherClick();
      }
    });
    // The login buttons have no fragment field. The view is kept only so unbind() can detach its
    // listener.
    view = finder.findRequiredView(source, R.id.google_button, "method 'onGoogleLoginClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_button, "method 'onFacebookLoginClick'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.contentLayout = null;
    target.jackpotSwitcher = null;

    // Each listener captures target. Removing them stops the views from keeping the fragment
    // reachable.
    jackpotView.setOnClickListener(null);
    jackpotView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;

    // Cleared last, so the check at the top of unbind() rejects any later call.
    this.target = null;
  }
}
