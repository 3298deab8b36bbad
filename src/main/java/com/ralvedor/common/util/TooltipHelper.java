package com.ralvedor.common.util;

import android.view.View;

import com.ralvedor.pubcrts.R;

public class TooltipHelper {
    /**
     * The two textId overloads differ only in rounded. This one always passes false.
     */
    public static it.sephiroth.android.library.tooltip.b_2.f showTooltip(View view, int textId,
            it.sephiroth.android.library.tooltip.b_2.e pos) {
        return showTooltip(view, PriceFormatter.getString(textId), pos, false);
    }

    public static it.sephiroth.android.library.tooltip.b_2.f showTooltipRes(View view, int textId,
            it.sephiroth.android.library.tooltip.b_2.e pos, boolean rounded) {
        return showTooltip(view, PriceFormatter.getString(textId), pos, rounded);
    }

    public static it.sephiroth.android.library.tooltip.b_2.f showTooltip(View view, String text,
            it.sephiroth.android.library.tooltip.b_2.e pos, boolean rounded) {
        // The same rounded flag goes to all four boolean arguments. The int limit is 90% of screen
        // width, so a 720 px screen gives 648.
        it.sephiroth.android.library.tooltip.b_2.f tooltip = it.sephiroth.android.library.tooltip.b_2.a(view.getContext(),
                new it.sephiroth.android.library.tooltip.b_2.b_3(101)
                        .a(view, pos)
                        .a(new it.sephiroth.android.library.tooltip.b_2.d().a(rounded, rounded).b(rounded, rounded), 0L)
                        .a(800L)
                        .b(300L)
                        .a(text)
                        .b((int) (UiUtils.getScreenWidth() * 0.9f))
                        .b(true)
                        .a(false)
                        .a(R.style.TooltipStyle)
                        .a(it.sephiroth.android.library.tooltip.b_2.a_2.f)
                        .a());
        tooltip.a();
        return tooltip;
    }
}
