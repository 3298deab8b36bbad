/*
 * Assigns ShopItemView's ten view fields from its layout and clears them on unbind; no click
 * handlers are bound. Each lookup throws if its id is missing from the source, and the error names
 * the field.
 */
package com.ralvedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class ShopItemView_ViewBinding<T extends ShopItemView> implements Unbinder {
  protected T target;

  public ShopItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitleTextView = finder.findRequiredViewAsType(source, R.id.item_title_text_view, "field 'itemTitleTextView'", TextView.class);
    target.itemDescriptionTextView = finder.findRequiredViewAsType(source, R.id.item_description_text_view, "field 'itemDescriptionTextView'", TextView.class);
    target.priceTextView = finder.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
    target.buttonTextView = finder.findRequiredViewAsType(source, R.id.button_text_view, "field 'buttonTextView'", TextView.class);
    target.itemButton = finder.findRequiredView(source, R.id.item_button, "field 'itemButton'");
    target.progressBar = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.infoLayout = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoTextView = finder.findRequiredViewAsType(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    target.contentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.dataLayout = finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitleTextView = null;
    target.itemDescriptionTextView = null;
    target.priceTextView = null;
    target.buttonTextView = null;
    target.itemButton = null;
    target.progressBar = null;
    target.infoLayout = null;
    target.infoTextView = null;
    target.contentLayout = null;
    target.dataLayout = null;

    this.target = null;
  }
}
