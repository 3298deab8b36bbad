/*
 * Holds the view binding for a TutorialFragment. The constructor looks up the required phone image
 * view in source and stores it on the target, and unbind sets that field back to null.
 */
package com.ralvedor.common.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class TutorialFragment_ViewBinding<T extends TutorialFragment> implements Unbinder {
	protected T target;

	public TutorialFragment_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;
		target.phoneImageView = finder.findRequiredViewAsType(source, R.id.phone_image_view, "field 'phoneImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// The first unbind drops the target, so any second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.phoneImageView = null;

		this.target = null;
	}
}
