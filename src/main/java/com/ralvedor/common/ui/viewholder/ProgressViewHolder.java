/*
 * Row holder that switches between a progress bar and a retry layout, both found by id in the item
 * view; after either call exactly one of them is visible.
 */
package com.ralvedor.common.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvedor.pubcrts.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public LinearLayout retryLayout;

    public ProgressViewHolder(View v) {
        super(v);
        progressBar = v.findViewById(R.id.progress_bar);
        retryLayout = v.findViewById(R.id.retry_layout);
    }

    public void showLoading() {
        // Indeterminate mode spins without needing a progress value.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    public void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }
}
