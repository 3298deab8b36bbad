/*
 * Shows the event history as a paged list. refreshEvents loads the first page and replaces the
 * list, and the adapter's load-more callback calls loadEvents with the cursor kept in nextPage to
 * append later pages. Each page's next value becomes the new cursor, and a null cursor hides the
 * footer so that loading stops. After a page that has more to come, loadNextPageDelayed asks the
 * adapter to check again shortly, so pages can chain without further user input.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.EventData;
import com.ralvedor.common.models.EventGetResponse;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.ui.list.BottomSpaceDecoration;
import com.ralvedor.common.ui.list.LoadMoreAdapter;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import java.util.Date;

public class EventsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private EventsAdapter eventsAdapter = new EventsAdapter();

    private UserProfile userProfile;
    /**
     * Cursor for the next page: null before the first load and after the last page, and passed
     * unchanged to getEvents.
     */
    private Long nextPage;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshEvents();
        }
    };

    /**
     * Defers checkLoadMore by 100 ms through the RecyclerView's message queue, so it runs on the
     * UI thread after the current callback has returned.
     */
    private void loadNextPageDelayed() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                eventsAdapter.checkLoadMore();
            }
        }, 100);
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        super.setupToolbar(actionBar);
        actionBar.setTitle(R.string.events_history);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Appends one page fetched with the given cursor. Success always clears the loading flag; a
     * null or empty page hides the footer, otherwise the items are appended and the cursor
     * advances. An error puts the footer into its retry state instead of hiding it.
     */
    protected void loadEvents(Long nextPage) {
        CasesApi.getApi().getEvents(nextPage).enqueue(new ApiCallback<EventGetResponse>() {
            @Override
            public void onSuccess(EventGetResponse result) {
                eventsAdapter.setLoading(false);
                // A page with data of size 0 hides the footer without touching nextPage, so no
                // further load starts from here.
                if (result == null || result.data == null || result.data.size() <= 0) {
                    eventsAdapter.setShowFooter(false);
                } else {
                    eventsAdapter.addItems(result.data);
                    EventsFragment.this.nextPage = result.next;
                    if (EventsFragment.this.nextPage == null) {
                        eventsAdapter.setShowFooter(false);
                    } else {
                        loadNextPageDelayed();
                    }
                }
            }

            @Override
            public void onError(String message, String errorType, int errorCode) {
                eventsAdapter.setLoading(false);
                eventsAdapter.showRetry();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_events;
    }

    /**
     * Fetches the first page with a null cursor. Pull to refresh is disabled while the request
     * runs and is re-enabled only on success; on error it stays disabled and the adapter shows the
     * connection-failed state.
     */
    public void refreshEvents() {
        swipeRefreshLayout.setEnabled(false);
        CasesApi.getApi().getEvents(null).enqueue(new ApiCallback<EventGetResponse>() {
            @Override
            public void onSuccess(EventGetResponse result) {
                // The footer is shown first and is hidden again below only when this page has no
                // next cursor.
                eventsAdapter.setShowFooter(true);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                // An answer with no list, or an empty one with no items already shown, produces
                // the empty view. Otherwise the current list is replaced by this page.
                if (result == null || result.data == null
                        || result.data.size() == 0 && eventsAdapter.getDataCount() == 0) {
                    eventsAdapter.setState(LoadMoreAdapter.LoadState.EMPTY_VIEW);
                } else {
                    // Also reached when data is empty but items are already shown, because &&
                    // binds tighter than ||. With 5 items shown and 0 returned, the list is
                    // cleared and ends up empty.
                    eventsAdapter.setState(LoadMoreAdapter.LoadState.ITEMS);
                    eventsAdapter.clear();
                    eventsAdapter.addItems(result.data);
                    // Replaces any cursor left from pages appended earlier with the first page's
                    // next value.
                    nextPage = result.next;
                    if (nextPage == null) {
                        eventsAdapter.setShowFooter(false);
                    } else {
                        loadNextPageDelayed();
                    }
                }
            }

            @Override
            public void onError(String message, String errorType, int errorCode) {
                eventsAdapter.setShowFooter(false);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
                eventsAdapter.setState(LoadMoreAdapter.LoadState.CONNECTION_FAILED);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userProfile = UserProfile.getInstance();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BottomSpaceDecoration(UiUtils.dpToPx(8)));
        recyclerView.setAdapter(this.eventsAdapter);

        // Starts in the progress state with the footer visible until refreshEvents gets its
        // answer.
        eventsAdapter.setState(LoadMoreAdapter.LoadState.PROGRESS);
        eventsAdapter.setShowFooter(true);
        // Sets the loading flag before the request, and loadEvents clears it in both callbacks.
        // nextPage is read when the callback fires, so the call always uses the cursor from the
        // latest page.
        eventsAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                eventsAdapter.setLoading(true);
                loadEvents(nextPage);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Pull to refresh stays off until the first refresh succeeds.
        swipeRefreshLayout.setEnabled(false);
        refreshEvents();
    }

    /**
     * Uses a single item type: every row is an EventViewHolder bound from the EventData at its
     * position. The footer and the load states are controlled through LoadMoreAdapter's methods.
     */
    private class EventsAdapter extends LoadMoreAdapter {

        protected void bindEventViewHolder(EventViewHolder holder, int position) {
            // The item is cast to EventData, so only EventData lists may be passed to addItems, as
            // both load paths do.
            holder.bind((EventData) getItem(position));
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createEventViewHolder(parent, viewType);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
            bindEventViewHolder((EventViewHolder) viewHolder, adapterPosition);
        }

        protected EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
            return new EventViewHolder(view);
        }

        @Override
        protected int getItemType(int position) {
            return 0;
        }
    }

    /**
     * Holds one row's three text views, which ButterKnife binds in the constructor.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_text_view)
        TextView messageTextView;
        @BindView(R.id.date_text_view)
        TextView dateTextView;
        @BindView(R.id.count_text_view)
        TextView countTextView;

        private EventData event;

        public EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(EventData event) {
            this.event = event;
            messageTextView.setText(event.message);
            // createTime is taken as epoch milliseconds by java.util.Date and formatted with the
            // shared PriceFormatter date format.
            dateTextView.setText(PriceFormatter.dateFormat.format(new Date(event.createTime)));
            // A count of 0 or 1 leaves the count blank; 2 or more is shown in parentheses, so 3
            // gives '(3)'.
            if (event.count < 2) {
                countTextView.setText("");
            } else {
                countTextView.setText("(" + event.count + ")");
            }
        }
    }
}
