/*
 * Menu entry view that inflates the menu item layout into itself, binds its children, and reads an
 * icon and a label from its XML attributes. setHint shows a hint text that keeps pulsing in
 * opacity. On detach the pulse is cleared and the hint hidden.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedor.common.ResourceIds;
import com.ralvedor.common.util.PingPongInterpolator;
import com.ralvedor.pubcrts.R;

public class MenuItem extends FrameLayout {

	@BindView(R.id.background_image_view)
	ImageView backgroundImageView;
	@BindView(R.id.icon_image_view)
	ImageView iconImageView;
	@BindView(R.id.menu_text_view)
	TextView menuTextView;
	@BindView(R.id.menu_hint_view)
	TextView menuHintView;

	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(getContext(), R.layout.item_menu, this);

		ButterKnife.bind(this);
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleables.MenuItem, 0, 0);

		// Indices 18 and 19 select entries of the MenuItem styleable array. The icon id is 0 when
		// the attribute is absent.
		int iconResId = styledAttributes.getResourceId(18, 0);

		String buttonText = styledAttributes.getString(19);
		// Recycled only after both values have been read.
		styledAttributes.recycle();



		iconImageView.setImageResource(iconResId);
		menuTextView.setText(buttonText);


	}

	public void setHint(int resourceId){
		// Stops any pulse still running from an earlier call before the new text is shown.
		menuHintView.clearAnimation();
		menuHintView.setText(resourceId);
		menuHintView.setAlpha(1f);
		menuHintView.setVisibility(VISIBLE);
		Interpolator interpolator = new PingPongInterpolator();
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setInterpolator(interpolator);
		// Repeats forever and reverses each pass, so alpha goes from 0 to 1 over 2 s and back
		// again, with PingPongInterpolator applied to each pass.
		alpha.setRepeatCount(Animation.INFINITE);
		alpha.setRepeatMode(Animation.REVERSE);
		alpha.setDuration(2000);
		menuHintView.startAnimation(alpha);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		menuHintView.clearAnimation();
		// The hint stays hidden until setHint is called again.
		menuHintView.setVisibility(GONE);
	}

	public void setButtonText(String text){
		menuTextView.setText(text);
	}
}
