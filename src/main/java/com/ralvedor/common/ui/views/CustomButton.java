/*
 * Button that sets its typeface from an asset font. When built in code it uses the bold font. When
 * inflated from XML it uses the font named by the CustomTextView styleable attribute, or the
 * medium font if that attribute is absent. A failed load is reported to Analytics, and the button
 * keeps whatever typeface it had before.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralvedor.common.ResourceIds;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.pubcrts.R;

public class CustomButton extends Button {
	private OnClickListener clickListener;

	public CustomButton(Context context) {
		super(context);

		loadFont(context, context.getString(R.string.font_bold));
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.CustomTextView);
		// Index 0 is the first attribute of the CustomTextView styleable, and getString returns
		// null when the XML does not set it.
		String fontName = a.getString(0);
		loadFont(context, fontName);
		// recycle hands the TypedArray back to the framework, so it must come after the last read.
		a.recycle();
	}

	/**
	 * Returns true once the typeface is applied. If the asset cannot be created it returns false
	 * and leaves the current typeface unchanged.
	 */
	public boolean loadFont(Context context, String fontName) {
		Typeface tf;

		try {
			if (fontName != null) {
				tf = Typeface.createFromAsset(context.getAssets(), fontName);
			} else {
				tf = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_medium));
			}

		} catch (Exception e) {

			Analytics.reportError(e);
			return false;
		}

		setTypeface(tf);
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		clickListener = l;
	}

	private OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					setAlpha(.5f);
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					setAlpha(1f);
					break;
				}
				case MotionEvent.ACTION_UP: {
					setAlpha(1f);
					if (clickListener != null) {
						clickListener.onClick(v);
					}
					break;
				}
			}
			return true;
		}
	};


}
