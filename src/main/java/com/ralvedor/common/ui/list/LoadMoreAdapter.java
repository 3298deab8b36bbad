/*
 * The caller drives the adapter: it sets the load state, appends pages with addItems, turns the
 * footer on while more pages may exist, and brackets each request with setLoading. Attaching to a
 * RecyclerView hooks up a scroll listener that calls checkLoadMore. A failed page is reported with
 * showRetry, and tapping the footer clears that and asks the listener again. Rows are laid out
 * with the data first and the footer last, so data positions index the list unchanged. The
 * RecyclerView must use a LinearLayoutManager, since checkLoadMore casts to one.
 */
package com.ralvedor.common.ui.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvedor.common.ui.viewholder.BaseViewHolder;
import com.ralvedor.common.ui.viewholder.ProgressViewHolder;
import com.ralvedor.pubcrts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging list. In the ITEMS state it shows the data rows and, while more pages may come, a footer
 * row with a spinner or a retry button; the other states show a single full-size row instead.
 * The next page is asked for when the footer comes on screen.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Subclass item types are their own; these negative ones are kept for the adapter's rows.
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_PROGRESS = -2;
    private static final int TYPE_EMPTY = -3;
    private static final int TYPE_CONNECTION_FAILED = -4;

    public enum LoadState {
        PROGRESS,
        ITEMS,
        EMPTY_VIEW,
        CONNECTION_FAILED
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final List<Object> items = new ArrayList<>();
    /**
     * The adapter starts in ITEMS with the footer off, so it shows no rows at all until data or
     * another state is set.
     */
    private LoadState state = LoadState.ITEMS;
    private boolean showFooter;
    /**
     * Only the caller changes this; without it, every scroll event with the footer on screen would
     * ask for the same page again.
     */
    private boolean loading;
    private boolean retry;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires on every scroll step in either direction; checkLoadMore decides whether
            // anything happens.
            checkLoadMore();
        }
    };

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * The position indexes the data list directly.
     */
    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition);

    protected abstract int getItemType(int position);

    protected Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends rather than replaces, so a page is added after the ones already shown; clear() is
     * needed before reloading from the first page.
     */
    public void addItems(List<?> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    public void setState(LoadState state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Showing the footer again brings back its spinner.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        retry = false;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The footer shows its retry button until it is tapped or shown again.
     */
    public void showRetry() {
        retry = true;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Asks for the next page when the footer is showing its spinner on screen and no page is
     * loading.
     */
    public void checkLoadMore() {
        // Returns early while a retry is pending, so a failed page is only asked for again through
        // the footer tap.
        if (state != LoadState.ITEMS || !showFooter || loading || retry || onLoadMoreListener == null
                || recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The footer is the last row here, since showFooter was checked above: with 20 data rows
        // the footer is at position 20, and getItemCount() - 1 is 20.
        if (layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        if (state != LoadState.ITEMS) {
            // One full-size row for PROGRESS, EMPTY_VIEW or CONNECTION_FAILED, whatever the data
            // list holds.
            return 1;
        }
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        switch (state) {
            case PROGRESS:
                return TYPE_PROGRESS;
            case EMPTY_VIEW:
                return TYPE_EMPTY;
            case CONNECTION_FAILED:
                return TYPE_CONNECTION_FAILED;
            default:
                // Positions past the data list can only be the footer, because it is the one extra
                // row in ITEMS.
                return position < items.size() ? getItemType(position) : TYPE_FOOTER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_FOOTER:
                ProgressViewHolder footer =
                        new ProgressViewHolder(inflater.inflate(R.layout.item_list_footer, parent, false));
                footer.retryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing retry and rebinding turns the footer back into a spinner before
                        // the page is asked for again.
                        retry = false;
                        notifyDataSetChanged();
                        onLoadMoreListener.onLoadMore();
                    }
                });
                return footer;
            case TYPE_PROGRESS:
                return new BaseViewHolder(inflater.inflate(R.layout.item_list_progress, parent, false));
            case TYPE_EMPTY:
                return new BaseViewHolder(inflater.inflate(R.layout.item_list_empty, parent, false));
            case TYPE_CONNECTION_FAILED:
                return new BaseViewHolder(inflater.inflate(R.layout.item_list_connection_failed, parent, false));
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            bindFooter((ProgressViewHolder) holder);
        } else if (state == LoadState.ITEMS) {
            bindItemViewHolder(holder, position);
        }
    }

    private void bindFooter(ProgressViewHolder holder) {
        if (retry) {
            holder.showRetry();
        } else {
            holder.showLoading();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so checkLoadMore can read the layout manager; it is null while detached, which
        // makes checkLoadMore return at once.
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
    }
}
