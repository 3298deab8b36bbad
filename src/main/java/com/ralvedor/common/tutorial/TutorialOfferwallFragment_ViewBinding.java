/*
 * Binds the task layout of a TutorialOfferwallFragment and routes its clicks to onTaskClick.
 * unbind clears the field and detaches the click listener.
 */
package com.ralvedor.common.tutorial;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class TutorialOfferwallFragment_ViewBinding<T extends TutorialOfferwallFragment> implements Unbinder {
  protected T target;

  private View taskView;

  public TutorialOfferwallFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single required lookup serves both the field and the click method; a layout without this
    // id fails at bind time.
    view = finder.findRequiredView(source, R.id.tutorial_task_layout, "field 'taskLayout' and method 'onTaskClick'");
    target.taskLayout = view;
    taskView = view;
    taskView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskLayout = null;

    taskView.setOnClickListener(null);
    taskView = null;

    this.target = null;
  }
}
