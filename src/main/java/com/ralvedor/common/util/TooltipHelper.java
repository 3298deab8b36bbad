/*
 * Builds and shows a tooltip anchored to a view. The overloads take the text directly or as a
 * resource id, and the first overload fixes rounded to false.
 */
package com.ralvedor.common.util;

import android.view.View;

import com.ralvedor.pubcrts.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public class TooltipHelper {
    public static Tooltip.TooltipView showTooltip(View view, int textId,
            Tooltip.Gravity pos) {
        return showTooltip(view, PriceFormatter.getString(textId), pos, false);
    }

    public static Tooltip.TooltipView showTooltipRes(View view, int textId,
            Tooltip.Gravity pos, boolean rounded) {
        return showTooltip(view, PriceFormatter.getString(textId), pos, rounded);
    }

    public static Tooltip.TooltipView showTooltip(View view, String text,
            Tooltip.Gravity pos, boolean rounded) {
        // rounded drives both the inside and outside close policies, so with false a touch on the
        // tooltip or elsewhere neither closes it nor consumes the touch. Width is capped at 90% of
        // the screen, e.g. 972 px on a display 1080 px wide.
        Tooltip.TooltipView tooltip = Tooltip.make(view.getContext(),
                new Tooltip.Builder(101)
                        .anchor(view, pos)
                        .closePolicy(new Tooltip.ClosePolicy().insidePolicy(rounded, rounded).outsidePolicy(rounded, rounded), 0L)
                        .activateDelay(800L)
                        .showDelay(300L)
                        .text(text)
                        .maxWidth((int) (UiUtils.getScreenWidth() * 0.9f))
                        .withArrow(true)
                        .withOverlay(false)
                        .withStyleId(R.style.TooltipStyle)
                        .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                        .build());
        tooltip.show();
        return tooltip;
    }
}
