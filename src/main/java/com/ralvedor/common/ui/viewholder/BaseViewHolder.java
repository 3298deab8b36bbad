/*
 * Plain RecyclerView holder around an item view, adding nothing to the base class.
 */
package com.ralvedor.common.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
