/*
 * Shows the user's referral code and referral gains, and lets the user copy the code, share it in
 * an invite message or open a collaboration screen. onViewCreated fills both text views from the
 * UserProfile and LoginData singletons and hides the collaboration layout. The click handlers,
 * wired by InviteFragment_ViewBinding, read the code back from refCodeTextView, so they rely on
 * onViewCreated having set it.
 */
package com.ralvedor.common.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.util.AppConfig;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

public class InviteFragment extends BaseFragment {

  @BindView(R.id.refcode_text_view) TextView refCodeTextView;
  @BindView(R.id.gained_ref_text_view) TextView gainedRefTextView;
  @BindView(R.id.collaboration_layout) View collaborationLayout;

  /**
   * Swaps this screen for a new CollaborationFragment through FragmentNavigator.
   */
  @OnClick(R.id.collaboration_button) void onCollaborationClick() {
    FragmentNavigator.replaceFragment(getActivity(), new CollaborationFragment());
  }

  @OnClick(R.id.copy_button) void onCopyClick() {
    Analytics.reportClick("copy invite code");
    // Gets a handle to the clipboard service.
    ClipData clip = ClipData.newPlainText("RefCode", refCodeTextView.getText().toString());
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
// Set the clipboard's primary clip.
    clipboard.setPrimaryClip(clip);
    // The confirmation snackbar is indefinite, so it stays until it is dismissed.
    SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.copied);
  }

  @OnClick(R.id.share_button) void onShareClick() {
    Analytics.reportClick("share invite code");
    // An implicit ACTION_SEND intent of type text/plain lets the system offer any app that accepts
    // plain text. The body is the download_app_and_enter_code string, formatted with the code and
    // the store URL as its two arguments.
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT,
        getString(R.string.download_app_and_enter_code,
                  refCodeTextView.getText()
                                 .toString(),
                  AppConfig.getPlayStoreUrl()));
    sendIntent.setType("text/plain");
    startActivity(sendIntent);
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_invite;
  }

  @Override protected void setupToolbar(android.support.v7.app.ActionBar actionBar) {
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.invite);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The referral code shown is the profile's userId.
    refCodeTextView.setText(UserProfile.getInstance().userId);
    gainedRefTextView.setText(getString(R.string.gained_from_refs, LoginData.getInstance().gainedRef));
    // The collaboration section is hidden every time the view is created, although its button
    // handler stays bound.
    collaborationLayout.setVisibility(View.GONE);
  }
}
