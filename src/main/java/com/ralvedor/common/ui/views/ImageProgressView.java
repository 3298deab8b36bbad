/*
 * Fresco drawee view that installs a custom progress drawable from every constructor, so image
 * loads show an arc that grows with the download. The drawable receives progress as a drawable
 * level and redraws itself whenever the level changes.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvedor.common.util.UiUtils;

public class ImageProgressView extends SimpleDraweeView {
	public ImageProgressView(Context context) {
		super(context);
		setupProgressDrawable();
	}

	public ImageProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupProgressDrawable();
	}

	public ImageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupProgressDrawable();
	}

	public ImageProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setupProgressDrawable();
	}

	public ImageProgressView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
		setupProgressDrawable();
	}

	private void setupProgressDrawable() {
		getHierarchy().setProgressBarImage(new ProgressDrawable());
	}

	@Override
	public void setImageURI(String uri) {
		super.setImageURI(uri);
	}

	/** Draws the loading progress as an arc around the view's center. */
	public class ProgressDrawable extends ProgressBarDrawable {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


		/**
		 * Translucent grey, with 0xAA in the alpha channel and in each colour channel.
		 */
		int color = 0xAAAAAAAA;
		final RectF bounds = new RectF();
		float level;
		/**
		 * Arc radius is 20 dp, converted to pixels once per drawable.
		 */
		int radius = UiUtils.dpToPx(20);

		public ProgressDrawable() {
			paint.setStrokeWidth(UiUtils.dpToPx(4));
			paint.setStyle(Paint.Style.STROKE);
		}

		/**
		 * Example: level 2500 gives round(3.6 * 2500 / 100) = 90 degrees, a quarter circle, while
		 * level 10000 gives a full 360.
		 */
		private void drawArc(Canvas canvas, float level, int color) {
			paint.setColor(color);
			// level runs from 0 to 10000, so 100 levels make one degree.
			canvas.drawArc(bounds, 0, Math.round(3.6F * level / 100), false, paint);
		}

		@Override
		public void draw(Canvas canvas) {
			// Recomputed on each draw, so the 40 dp square centred on the canvas follows size
			// changes. The arc starts at 0 degrees, the 3 o'clock position.
			bounds.set(canvas.getWidth() / 2 - radius, canvas.getHeight() / 2 - radius, canvas.getWidth() / 2 + radius, canvas.getHeight() / 2 + radius);
			drawArc(canvas, level, color);
		}

		@Override
		protected boolean onLevelChange(int level) {
			this.level = level;
			// invalidateSelf asks the host to redraw, and returning true tells the framework the
			// appearance changed.
			invalidateSelf();
			return true;
		}
	}
}
