/*
 * Edit text that applies an asset typeface. When built in code it uses the regular font. When
 * inflated from XML it uses the font named by the first CustomTextView styleable attribute, or the
 * regular font if that attribute is missing. Load failures are reported to Analytics and return
 * false, leaving the existing typeface in place.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.ralvedor.common.ResourceIds;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.pubcrts.R;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);

        loadFont(context, context.getString(R.string.font_regular));
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.CustomTextView);
        // Null when the attribute is absent, which makes loadFont fall back to the regular font.
        String fontName = a.getString(0);
        loadFont(context, fontName);
        a.recycle();
    }

    /**
     * Public, so callers can switch the font after construction and check the returned flag to see
     * whether it took effect.
     */
    public boolean loadFont(Context context, String fontName) {
        Typeface tf;

        try {
            if (fontName != null) {
                tf = Typeface.createFromAsset(context.getAssets(), fontName);
            } else {
                tf = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_regular));
            }

        } catch (Exception e) {

            Analytics.reportError(e);
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
