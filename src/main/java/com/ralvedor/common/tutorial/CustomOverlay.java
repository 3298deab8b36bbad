/*
 * Draws a dimmed layer over its children, with a lighter, outlined window around one target view,
 * as a tutorial spotlight. setMaskView stores the target and invalidates. The next dispatchDraw
 * builds the mask bitmap once and fades the overlay in. Each layout discards the bitmap, so the
 * mask is rebuilt at the new size and position.
 */
package com.ralvedor.common.tutorial;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvedor.common.util.UiUtils;

public class CustomOverlay extends FrameLayout {

    private boolean maskReady = false;
    private Bitmap maskBitmap;
    private View maskView;

    public CustomOverlay(Context context) {
        super(context);
    }

    public CustomOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Darkens the whole overlay and cuts a padded hole around the given view
    protected void drawMask(View view) {
        // The bitmap is overlay-sized, so this must run after layout, when getWidth and getHeight
        // are nonzero; createBitmap throws on a zero dimension.
        this.maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.maskBitmap);
        Log.d("intro", "height of view " + view.getHeight());

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(176, 0, 0, 0));

        canvas.drawRect(rect, paint);

        final int[] overlayXY = new int[2];
        getLocationInWindow(overlayXY);
        final int[] viewXY = new int[2];
        view.getLocationInWindow(viewXY);

        // Makes the vertical position relative to the overlay, e.g. a view at window y 300 under
        // an overlay at window y 100 lands at y 200.
        final int y = viewXY[1] - overlayXY[1];
        final int x = viewXY[0];

        final int padding = UiUtils.dpToPx(5);

        // SRC_OUT keeps the new colour only as far as the bitmap is transparent. Inside the rect,
        // alpha becomes 176 × (1 − 176/255), about 55, so the area around the view is far lighter
        // than the 176 elsewhere.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // The rect is padded by 5 dp on each side and clamped to the overlay's bounds, so it never
        // reaches past its edges.
        RectF viewRect = new RectF(
                Math.max(x - padding, 0),
                Math.max(y - padding, 0),
                Math.min(x + view.getWidth() + padding, getWidth()),
                Math.min(y + view.getHeight() + padding, getHeight()));
        canvas.drawRect(viewRect, paint);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default paint is opaque black with zero stroke width, which draws a one-pixel
        // hairline border.
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(viewRect, strokePaint);
    }

    public void setMaskViewDelayed(final View view) {
        // The target is handed to setMaskView 100 ms later, from the view's message queue, not in
        // this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setMaskView(view);
            }
        }, 100L);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mask is built only when no bitmap exists and a target is set; children are already
        // drawn, so the mask lands on top of them.
        if (maskBitmap == null && maskView != null) {
            drawMask(maskView);
            maskReady = true;
            // Each new mask resets alpha to 0 and fades it back to 1 over 300 ms; the redraws
            // that the fade itself causes leave it running.
            setAlpha(0f);
            animate().alpha(1f).setDuration(300);
        }
        if (maskReady) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dropping the bitmap makes the next dispatchDraw rebuild the mask against the new layout.
        maskBitmap = null;
    }

    public void setMaskView(View view) {
        maskView = view;
        invalidate();
    }
}
