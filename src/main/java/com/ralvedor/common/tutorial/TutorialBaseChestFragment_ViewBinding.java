/*
 * Assigns the chest fragment's seven view fields from a source on construction and nulls them
 * again on unbind. Unbind works only once, after which the binding holds no target.
 */
package com.ralvedor.common.tutorial;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class TutorialBaseChestFragment_ViewBinding<T extends TutorialBaseChestFragment> implements Unbinder {

  protected T target;

  public TutorialBaseChestFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the field when the id is
    // absent or the view has another type.
    target.chestImageView = finder.findRequiredViewAsType(source, R.id.chest_image, "field 'chestImageView'", ImageView.class);
    target.chestSecondStateImage = finder.findRequiredViewAsType(source, R.id.chest_second_state_image, "field 'chestSecondStateImage'", ImageView.class);
    target.priceTextView = finder.findRequiredViewAsType(source, R.id.chest_price_text_view, "field 'priceTextView'", TextView.class);
    target.chestSwitcher = finder.findRequiredViewAsType(source, R.id.chest_switcher, "field 'chestSwitcher'", ViewSwitcher.class);
    target.prizeCardView = finder.findRequiredViewAsType(source, R.id.prize_card_view, "field 'prizeCardView'", TutorialPrizeCardView.class);
    target.chestTitle = finder.findRequiredViewAsType(source, R.id.chest_title_text_view, "field 'chestTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, so the views are not kept
    // alive through the fragment.
    target.chestImageView = null;
    target.chestSecondStateImage = null;
    target.priceTextView = null;
    target.chestSwitcher = null;
    target.prizeCardView = null;
    target.chestTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
