/*
 * Cross-fades between two JackPotView children to cycle through recent lottery results. setData
 * reverses the given list, puts its first entry in the first child, and starts a timer. Every 8
 * seconds the timer posts to the UI thread, loads the next entry into the hidden child and shows
 * it. Rotation stops on detach and before each new list is applied. The view is visible only when
 * the list has entries and the NEED_SHOW_JACKPOT build flag is set.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.ralvedor.common.BuildConfig;
import com.ralvedor.common.models.SteamLotteryRecentResultData;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JackpotSwitcher extends ViewSwitcher {
	private JackPotView firstView;
	private JackPotView secondView;
	private Animation inAnimation;
	private Animation outAnimation;
	private Timer timer;
	private RotateTask rotateTask;
	private List<SteamLotteryRecentResultData> results;

	private int index = 0;

	public JackpotSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public JackpotSwitcher(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
		// Both fades last 300 ms, far shorter than the 8 s rotation period.
		inAnimation.setDuration(300);
		outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		outAnimation.setDuration(300);
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
		firstView = new JackPotView(getContext());
		addView(firstView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		secondView = new JackPotView(getContext());
		addView(secondView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void startRotation() {
		timer = new Timer();
		rotateTask = new RotateTask();
		// The first switch comes after 8 s and then repeats every 8 s. TimerTask runs on the
		// timer's own thread, which is why RotateTask posts its view work.
		timer.schedule(rotateTask, 8000, 8000);
	}

	private void stopRotation() {
		if (rotateTask != null) {
			rotateTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		// A cancelled Timer cannot be scheduled again, so startRotation always builds a new Timer
		// and task.
		timer = null;
		rotateTask = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRotation();
	}

	public void setData(List<SteamLotteryRecentResultData> data) {
		// Reverses the caller's own list rather than a copy, so the caller also sees the new
		// order.
		Collections.reverse(data);
		results = data;
		setVisibility(View.GONE);
		// The old rotation stops first, so no tick reads from a list that is now empty.
		stopRotation();
		if (!results.isEmpty()) {
			setVisibility(BuildConfig.NEED_SHOW_JACKPOT ? View.VISIBLE : View.GONE);
			firstView.setData(results.get(0));
			// index is the entry loaded on the next tick. With one result it stays 0, so every
			// tick reloads that same entry. With more it starts at 1, because entry 0 is already
			// on screen.
			index = 0;
			if (results.size() > 1) {
				index = 1;
			}
			startRotation();
		}

	}

	class RotateTask extends TimerTask {

		@Override
		public void run() {
			post(new Runnable() {
				@Override
				public void run() {
					((JackPotView) getNextView()).setData(results.get(index));
					showNext();
					index++;
					// Wraps after the last entry. Example: with 3 results index runs 1, 2, 0, 1,
					// and so on.
					if (index == results.size()) {
						index = 0;
					}
				}
			});
		}

	}

}
