/*
 * show posts MSG_SHOW to a main-looper Handler after the show delay. attach then adds a full-size
 * touch catcher and the measured layout to the content, starts the floating animation, and
 * schedules MSG_ACTIVATE and, for a positive show duration, MSG_HIDE. hide drops every pending
 * message and the animation, so a hide within the show delay cancels the show. Touches on the text
 * and on the catcher both reach onTouch, which posts MSG_HIDE once the tooltip is activated.
 */
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Stand-in for android-target-tooltip (it.sephiroth.android.library.tooltip), a UI library that no
 * registry serves: a small working replacement with the members the app calls. make builds a
 * TextView holding the text (with the builder's id), styled from the builder's style as a theme
 * (android:background, android:textColor, android:textSize, android:padding); show adds it, after
 * the show delay, to the activity's android.R.id.content next to the anchor, with an arrow pointing
 * at the anchor; hide removes it.
 */
public final class Tooltip {
    private static final int ARROW_SIZE_DP = 8;
    private static final int OVERLAY_COLOR = 0x66000000;

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    /**
     * The side of the anchor that the tooltip goes to.
     */
    public enum Gravity {
        /**
         * The library also offers LEFT, RIGHT and CENTER, but this stub can only place a tooltip
         * above or below its anchor.
         */
        TOP, BOTTOM
    }

    public interface TooltipView {
        void show();

        void hide();
    }

    /**
     * Whether a touch inside or outside the tooltip closes it, and whether the touch is consumed.
     */
    public static class ClosePolicy {
        private boolean insideClose = false;
        private boolean insideConsume = false;
        private boolean outsideClose = false;
        private boolean outsideConsume = false;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    /**
     * The tooltip floats away from the anchor by radius dp and back, each way in duration ms.
     */
    public static final class AnimationBuilder {
        public static final AnimationBuilder SLOW = new AnimationBuilder(4, 1000);

        private final int radius;
        private final long duration;

        private AnimationBuilder(int radius, long duration) {
            this.radius = radius;
            this.duration = duration;
        }
    }

    public static final class Builder {
        private final int id;
        private View anchor;
        private Gravity gravity;
        private ClosePolicy closePolicy = new ClosePolicy();
        private long showDuration = 0;
        private long activateDelay = 0;
        private long showDelay = 0;
        private CharSequence text;
        private int maxWidth = 0;
        private boolean arrow = false;
        private boolean overlay = false;
        private int styleId = 0;
        private AnimationBuilder floatingAnimation;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /**
         * A duration above 0 hides the tooltip that many ms after it appears.
         */
        public Builder closePolicy(ClosePolicy policy, long duration) {
            this.closePolicy = policy;
            this.showDuration = duration;
            return this;
        }

        /**
         * Touches close the tooltip only once this many ms have passed since it appeared.
         */
        public Builder activateDelay(long delay) {
            this.activateDelay = delay;
            return this;
        }

        public Builder showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /**
         * The overlay dims the activity around the tooltip.
         */
        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floatingAnimation = animation;
            return this;
        }

        public Builder build() {
            if (anchor == null) {
                throw new IllegalStateException("A tooltip needs an anchor");
            }
            return this;
        }
    }

    private static final class TooltipViewImpl implements TooltipView, Handler.Callback, View.OnTouchListener {
        private static final int MSG_SHOW = 1;
        private static final int MSG_ACTIVATE = 2;
        private static final int MSG_HIDE = 3;

        private final Builder builder;
        private final Activity activity;
        private final Handler handler = new Handler(Looper.getMainLooper(), this);
        private final int arrowSize;
        private final TextView textView;
        private final View arrowView;
        private final LinearLayout layout;
        private final View outsideView;
        private ObjectAnimator floating;
        private boolean activated = false;

        TooltipViewImpl(Context context, Builder builder) {
            this.builder = builder;
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            activity = (Activity) context;
            arrowSize = (int) (ARROW_SIZE_DP * activity.getResources().getDisplayMetrics().density);

            // With no XML attributes and no default style, the view takes its attributes from the
            // theme, which is the tooltip style here.
            textView = new TextView(new ContextThemeWrapper(activity, builder.styleId), null, 0);
            textView.setId(builder.id);
            textView.setText(builder.text);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            textView.setOnTouchListener(this);

            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (builder.arrow) {
                arrowView = new View(activity);
                arrowView.setBackground(arrowDrawable());
                // The arrow sits between the text and the anchor.
                layout.addView(arrowView, builder.gravity == Gravity.BOTTOM ? 0 : 1,
                        new LinearLayout.LayoutParams(arrowSize, arrowSize));
            } else {
                arrowView = null;
            }

            outsideView = new View(activity);
            if (builder.overlay) {
                outsideView.setBackgroundColor(OVERLAY_COLOR);
            }
            outsideView.setOnTouchListener(this);
        }

        /**
         * A triangle pointing at the anchor, in the tooltip's background colour (its text colour
         * when the background is not a plain colour).
         */
        private ShapeDrawable arrowDrawable() {
            Path path = new Path();
            if (builder.gravity == Gravity.BOTTOM) {
                path.moveTo(0, 1);
                path.lineTo(0.5f, 0);
                path.lineTo(1, 1);
            } else {
                path.moveTo(0, 0);
                path.lineTo(0.5f, 1);
                path.lineTo(1, 0);
            }
            path.close();
            ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 1, 1));
            if (textView.getBackground() instanceof ColorDrawable) {
                drawable.getPaint().setColor(((ColorDrawable) textView.getBackground()).getColor());
            } else {
                drawable.getPaint().setColor(textView.getCurrentTextColor());
            }
            return drawable;
        }

        @Override
        public void show() {
            handler.sendEmptyMessageDelayed(MSG_SHOW, builder.showDelay);
        }

        @Override
        public void hide() {
            handler.removeCallbacksAndMessages(null);
            if (floating != null) {
                floating.cancel();
                floating = null;
            }
            activated = false;
            removeFromParent(layout);
            removeFromParent(outsideView);
        }

        private static void removeFromParent(View view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        /**
         * Adds the tooltip centred on the anchor, kept within the content's width.
         */
        private void attach() {
            if (layout.getParent() != null) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(outsideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            int[] anchorLocation = new int[2];
            int[] contentLocation = new int[2];
            builder.anchor.getLocationInWindow(anchorLocation);
            content.getLocationInWindow(contentLocation);
            int anchorCenterX = anchorLocation[0] - contentLocation[0] + builder.anchor.getWidth() / 2;
            int anchorY = anchorLocation[1] - contentLocation[1];

            int contentWidth = content.getWidth();
            layout.measure(contentWidth > 0
                            ? View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = layout.getMeasuredWidth();
            int height = layout.getMeasuredHeight();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.LEFT);
            params.leftMargin = Math.max(0, Math.min(anchorCenterX - width / 2, contentWidth - width));
            params.topMargin = builder.gravity == Gravity.BOTTOM ? anchorY + builder.anchor.getHeight() : anchorY - height;
            if (arrowView != null) {
                ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).leftMargin =
                        Math.max(0, Math.min(anchorCenterX - params.leftMargin - arrowSize / 2, width - arrowSize));
            }
            content.addView(layout, params);

            if (builder.floatingAnimation != null) {
                float radius = builder.floatingAnimation.radius * activity.getResources().getDisplayMetrics().density;
                floating = ObjectAnimator.ofFloat(layout, View.TRANSLATION_Y, 0,
                        builder.gravity == Gravity.BOTTOM ? radius : -radius);
                floating.setDuration(builder.floatingAnimation.duration);
                floating.setRepeatMode(ValueAnimator.REVERSE);
                floating.setRepeatCount(ValueAnimator.INFINITE);
                floating.start();
            }
            handler.sendEmptyMessageDelayed(MSG_ACTIVATE, builder.activateDelay);
            if (builder.showDuration > 0) {
                handler.sendEmptyMessageDelayed(MSG_HIDE, builder.showDuration);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    attach();
                    break;
                case MSG_ACTIVATE:
                    activated = true;
                    break;
                case MSG_HIDE:
                    hide();
                    break;
            }
            return true;
        }

        /**
         * Applies the close policy. Hiding is posted, since views cannot leave their parent while
         * it dispatches the touch.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean inside = view == textView;
            boolean close = inside ? builder.closePolicy.insideClose : builder.closePolicy.outsideClose;
            if (activated && close && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.sendEmptyMessage(MSG_HIDE);
            }
            return inside ? builder.closePolicy.insideConsume : builder.closePolicy.outsideConsume;
        }
    }
}
