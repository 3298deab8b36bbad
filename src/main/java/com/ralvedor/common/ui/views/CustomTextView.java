/*
 * Text view whose default typeface is the regular asset font, loaded once into a static field
 * shared by every instance. An XML attribute can still name a different asset font for each view.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.ResourceIds;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.pubcrts.R;

public class CustomTextView extends TextView {
	/**
	 * Set when the class is first loaded, through the application singleton, so that instance must
	 * exist before any CustomTextView is created. After that, every view reuses this one Typeface
	 * instead of reading the asset again.
	 */
	static Typeface defaultTypeface = Typeface.createFromAsset(CasesApplication.getInstance().getAssets(), CasesApplication.getInstance().getString(R.string.font_regular));

	public CustomTextView(Context context) {
		super(context);
		setTypeface(defaultTypeface);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.CustomTextView);
		String fontName = a.getString(0);
		loadFont(context, fontName);
		a.recycle();
	}

	public boolean loadFont(Context context, String fontName) {
		Typeface tf;

		try {
			if (fontName != null) {
				tf = Typeface.createFromAsset(context.getAssets(), fontName);
			} else {
				// This branch reads no asset, so only a named font can fail and return false.
				tf = defaultTypeface;
			}

		} catch (Exception e) {

			Analytics.reportError(e);
			return false;
		}

		setTypeface(tf);
		return true;
	}
}
