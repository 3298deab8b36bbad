/*
 * Base fragment for screens that inflate a subclass-chosen layout, hide the keyboard and bind
 * views with ButterKnife once the view exists, and hand the support action bar to the setupToolbar
 * hook on every resume. It reports itself cancelled whenever it has no activity, so work that
 * checks CancelCheck can stop after the fragment leaves its host. handleKey and setupToolbar do
 * nothing here and are meant to be overridden.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvedor.common.api.CancelCheck;
import com.ralvedor.common.util.UiUtils;

public abstract class BaseFragment extends Fragment implements CancelCheck {

	@Override
	public boolean isCancelled() {
		// getActivity() is null before the fragment is attached and after it is detached, so both
		// states count as cancelled.
		return getActivity() == null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity must be an AppCompatActivity; any other host throws ClassCastException
		// here on every resume.
		setupToolbar(((AppCompatActivity) getActivity()).getSupportActionBar());
	}

	public void handleKey(int keyCode,KeyEvent event){

	}

	protected void setupToolbar(ActionBar actionBar){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutResId(), container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UiUtils.hideKeyboard(view);
		// Binding happens only after inflation, so subclass @BindView fields stay null until this
		// point.
		ButterKnife.bind(this, view);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Layout resource inflated by onCreateView each time the fragment's view is created.
	 */
	protected abstract int getLayoutResId();

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Workaround for bug 19917: keeps the saved state bundle non-empty
		bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Needs the same AppCompatActivity host as onResume.
	 */
	protected final void setTitle(String title) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
	}
}
