/*
 * Only the bottom edge of each row's offsets is set; the other edges stay as passed in.
 */
package com.ralvedor.common.ui.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a fixed space in pixels under every row.
 */
public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int px;

    public BottomSpaceDecoration(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row gets the space too.
        outRect.bottom = px;
    }
}
