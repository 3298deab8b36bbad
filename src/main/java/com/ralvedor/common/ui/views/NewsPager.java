/*
 * Shows recent news entries from the API in a pager the user cannot swipe. The pager steps forward
 * on its own and hides itself after the last entry. loadMore fetches a batch. Its callback either
 * builds the first list, skipping entries no newer than the stored "news_last_time" preference, or
 * appends entries newer than the current last one. On the first non-empty batch the view fades in
 * and startTimer advances one page every five seconds; reaching the final page calls hideAndReset.
 * Page selection records the newest time seen and asks for more when few pages remain, and the
 * listener is told onLoaded and onClosed.
 */
package com.ralvedor.common.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvedor.common.BuildConfig;
import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CancelCheck;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.SteamLotteryRecentResultData;
import com.ralvedor.common.models.SteamLotteryRecentResultResponse;
import com.ralvedor.common.util.AnimatorEndListener;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.common.util.TooltipHelper;
import com.ralvedor.pubcrts.R;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsPager extends ViewPager implements CancelCheck {
    /**
     * Backing list for the adapter. Each fetched batch is reversed before it is added, and the
     * list is cleared on hide or detach.
     */
    private List<SteamLotteryRecentResultData> items = new ArrayList<>();
    /**
     * Newest createTime in milliseconds shown so far. It is mirrored into the "news_last_time"
     * preference so later first loads skip those entries.
     */
    private long lastNewsTime = 0;
    /**
     * Time of the last response applied to the list; loadMore ignores calls made within 4000 ms of
     * it.
     */
    private long lastLoadTime = 0;
    private boolean loading = false;
    /**
     * Set by loadMore and cleared by hideAndReset and detach; a response that arrives while this
     * is false is dropped.
     */
    private boolean active = true;
    private Timer timer;
    private AutoScrollTask task;
    public Tooltip.TooltipView tooltip;
    private NewsListener listener;
    /**
     * Each page is a new NewsItemView for the item at that position, and the view itself is the
     * page key, so isViewFromObject is an identity test.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NewsItemView v = new NewsItemView(getContext());
            v.setInfo(items.get(position));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public NewsPager(Context context) {
        super(context);
        init();
    }

    public NewsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(adapter);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a newer time is saved, so paging back never lowers the stored mark.
                if (lastNewsTime < items.get(position).createTime.getTime()) {
                    lastNewsTime = items.get(position).createTime.getTime();
                    Preferences.putLong("news_last_time", items.get(position).createTime.getTime());
                }
                // Example: with 10 items, selecting position 6 gives 11 > 10 and asks for more,
                // while position 5 gives 10 and does not.
                if (position + 5 > items.size()) {
                    loadMore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Cancels the task and timer if they exist and drops both, so startTimer can create new ones;
     * it does nothing when none exist.
     */
    private void stopTimer() {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        task = null;
    }

    /**
     * Stops auto-scrolling and empties the list, then fades the view out and sets it GONE when the
     * fade ends, and tells the listener the pager closed.
     */
    private void hideAndReset() {
        stopTimer();
        active = false;
        items.clear();
        adapter.notifyDataSetChanged();
        animate().alpha(0).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        listener.onClosed();
    }

    @Override
    public boolean isCancelled() {
        return getParent() == null;
    }

    public void startTimer() {
        stopTimer();
        timer = new Timer();
        task = new AutoScrollTask();
        // The first step comes after 5000 ms, then every 5000 ms until stopTimer or a new
        // startTimer cancels it.
        timer.schedule(task, 5000, 5000);
    }

    class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the page change is posted to the view's
            // UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // Advances one page until the last page, where it hides the pager instead of
                    // wrapping around.
                    if (getCurrentItem() != items.size() - 1) {
                        setCurrentItem(getCurrentItem() + 1);
                    } else {
                        hideAndReset();
                    }
                }
            });
        }
    }

    /**
     * Marks the pager active, then returns early if the last load is under 4000 ms old, a request
     * is in flight, or more than five pages remain after the current one. Example: with 20 items,
     * current item 14 gives 14 < 15 and nothing loads, while item 15 sends a request.
     */
    public void loadMore() {
        active = true;
        if (System.currentTimeMillis() - 4000 < lastLoadTime) {
            return;
        }
        if (loading) {
            return;
        }
        if (getCurrentItem() < items.size() - 5) {
            return;
        }
        loading = true;
        CasesApi.getApi().getNews(false).enqueue(new ApiCallback<SteamLotteryRecentResultResponse>() {
            @Override
            public void onError(String message, String errorType, int code) {
                ToastHelper.showToast(message);
                loading = false;
            }

            @Override
            public void onSuccess(SteamLotteryRecentResultResponse response) {
                // loading is cleared before the active check, so a dropped response does not block
                // later loads.
                loading = false;
                if (active) {
                    lastLoadTime = System.currentTimeMillis();
                    // Reversed so entries are added oldest first; the skip loops below stop at the
                    // first entry past a given time.
                    Collections.reverse(response.data);
                    if (items.size() == 0) {
                        long storedLastNewsTime = Preferences.getLong("news_last_time");
                        int i = 0;
                        // skip news that were already shown
                        for (; i < response.data.size() && response.data.get(i).createTime.getTime() <= storedLastNewsTime; i++) {
                        }
                        for (; i < response.data.size(); i++) {
                            items.add(response.data.get(i));
                        }
                        if (items.size() > 0) {
                            if (response.data != null && response.data.size() > 0) {
                                // The tutorial tooltip is shown at most once, guarded by the
                                // "news_tooltip_shown" preference.
                                if (!Preferences.getBoolean("news_tooltip_shown")) {
                                    Preferences.putBoolean("news_tooltip_shown", true);
                                    tooltip = TooltipHelper.showTooltipRes(NewsPager.this, R.string.tutorial_news,
                                            Tooltip.Gravity.TOP, true);
                                }
                            }
                            listener.onLoaded();
                            // The first item's time is recorded here, because onPageSelected is
                            // not called for the initial page.
                            if (lastNewsTime < items.get(0).createTime.getTime()) {
                                lastNewsTime = items.get(0).createTime.getTime();
                                Preferences.putLong("news_last_time", items.get(0).createTime.getTime());
                            }
                            // The view starts transparent so it can fade in. It becomes visible
                            // only when BuildConfig.NEED_SHOW_JACKPOT is set, though the timer
                            // starts either way.
                            setAlpha(0);
                            setVisibility(BuildConfig.NEED_SHOW_JACKPOT ? VISIBLE : GONE);
                            animate().alpha(1).setListener(null);
                            startTimer();
                        } else {
                            // Every entry was already seen, so the pager stays hidden and no timer
                            // starts.
                            setVisibility(GONE);
                        }
                    } else {
                        int i = 0;
                        // skip news not newer than the last loaded one
                        for (; i < response.data.size(); i++) {
                            // Example: if the last item's time is 200, entries at 100 and 200 are
                            // skipped and the loop stops at 300.
                            if (!response.data.get(i).createTime.after(items.get(items.size() - 1).createTime)) {
                                continue;
                            }
                            break;
                        }
                        for (; i < response.data.size(); i++) {
                            items.add(response.data.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        active = false;
        items.clear();
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onClosed();
        }
        if (tooltip != null) {
            tooltip.hide();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setNewsListener(NewsListener listener) {
        this.listener = listener;
    }

    /**
     * onLoaded fires after the first non-empty batch is shown; onClosed fires when the pager hides
     * itself or is detached.
     */
    public interface NewsListener {
        void onLoaded();

        void onClosed();
    }
}
