package com.ralvedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

/**
 * Binds only fields, with no click handlers. itemButton and priceTextView get their listener in
 * showItem, and infoTextView's text is never set here.
 */
public class ShopItemView_ViewBinding<T extends ShopItemView> implements Unbinder {
  protected T target;

  public ShopItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitleTextView = finder.a(source, R.id.item_title_text_view, "field 'itemTitleTextView'", TextView.class);
    target.itemDescriptionTextView = finder.a(source, R.id.item_description_text_view, "field 'itemDescriptionTextView'", TextView.class);
    target.priceTextView = finder.a(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
    target.buttonTextView = finder.a(source, R.id.button_text_view, "field 'buttonTextView'", TextView.class);
    target.itemButton = finder.a(source, R.id.item_button, "field 'itemButton'");
    target.progressBar = finder.a(source, R.id.progress_bar, "field 'progressBar'");
    target.infoLayout = finder.a(source, R.id.info_layout, "field 'infoLayout'");
    target.infoTextView = finder.a(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    target.contentLayout = finder.a(source, R.id.content_layout, "field 'contentLayout'");
    target.dataLayout = finder.a(source, R.id.data_layout, "field 'dataLayout'");
  }

}
