/*
 * Wires up the chest fragment's views. The constructor finds each required view in the source,
 * casts it and stores it in the fragment's fields, then attaches debounced click handlers that
 * call getCoinsClick and helpImageViewClick. unbind reverses this by nulling those fields and
 * detaching both handlers, and may be called only once per binding.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.common.ui.views.ImageProgressView;
import com.ralvedor.common.ui.views.PrizeCardView;
import com.ralvedor.pubcrts.R;

public class BaseChestFragment_ViewBinding<T extends BaseChestFragment> implements Unbinder {
  protected T target;

  private View getCoinsButton;

  private View helpImageView;

  /**
   * The description strings only label the view in the error raised when a required id is missing
   * or has the wrong type.
   */
  public BaseChestFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.chestImageView = finder.findRequiredViewAsType(source, R.id.chest_image, "field 'chestImageView'", ImageView.class);
    target.chestSecondStateImage = finder.findRequiredViewAsType(source, R.id.chest_second_state_image, "field 'chestSecondStateImage'", ImageView.class);
    target.hintImage1 = finder.findRequiredViewAsType(source, R.id.hint_image_1, "field 'hintImage1'", ImageProgressView.class);
    target.hintImage2 = finder.findRequiredViewAsType(source, R.id.hint_image_2, "field 'hintImage2'", ImageProgressView.class);
    target.hintImage3 = finder.findRequiredViewAsType(source, R.id.hint_image_3, "field 'hintImage3'", ImageProgressView.class);
    target.priceTextView = finder.findRequiredViewAsType(source, R.id.chest_price_text_view, "field 'priceTextView'", TextView.class);
    target.chestSwitcher = finder.findRequiredViewAsType(source, R.id.chest_switcher, "field 'chestSwitcher'", ViewSwitcher.class);
    target.prizeCardView = finder.findRequiredViewAsType(source, R.id.prize_card_view, "field 'prizeCardView'", PrizeCardView.class);
    target.chestTitle = finder.findRequiredViewAsType(source, R.id.chest_title_text_view, "field 'chestTitle'", TextView.class);
    target.nextFreeChestDateTextView = finder.findRequiredViewAsType(source, R.id.next_free_chest_date_text_view, "field 'nextFreeChestDateTextView'", TextView.class);
    target.nextDateLayout = finder.findRequiredView(source, R.id.next_date_layout, "field 'nextDateLayout'");
    view = finder.findRequiredView(source, R.id.get_coins_button, "method 'getCoinsClick'");
    // The clicked views are kept so that unbind can detach their listeners.
    getCoinsButton = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getCoinsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.help_image_view, "method 'helpImageViewClick'");
    helpImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.helpImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chestImageView = null;
    target.chestSecondStateImage = null;
    target.hintImage1 = null;
    target.hintImage2 = null;
    target.hintImage3 = null;
    target.priceTextView = null;
    target.chestSwitcher = null;
    target.prizeCardView = null;
    target.chestTitle = null;
    target.nextFreeChestDateTextView = null;
    target.nextDateLayout = null;

    // Removing the listeners drops the references held by the views back to the fragment.
    getCoinsButton.setOnClickListener(null);
    getCoinsButton = null;
    helpImageView.setOnClickListener(null);
    helpImageView = null;

    this.target = null;
  }
}
