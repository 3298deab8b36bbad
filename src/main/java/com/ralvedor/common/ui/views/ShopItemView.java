/*
 * A shop entry card inflated from item_shop. A data area holds the title, description, price and
 * button text, and an overlay info layout shows either a progress bar or a message. showProgress
 * and showMessage both make the overlay visible and switch which of the two it shows, and
 * hideInfoLayout hides it. The static helpers accept a null view and do nothing for it.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedor.pubcrts.R;

public class ShopItemView extends FrameLayout {
    @BindView(R.id.info_layout)
    View infoLayout;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.info_text_view)
    TextView infoTextView;
    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.data_layout)
    View dataLayout;

    @BindView(R.id.item_title_text_view)
    TextView itemTitleTextView;
    @BindView(R.id.item_description_text_view)
    TextView itemDescriptionTextView;
    @BindView(R.id.price_text_view)
    TextView priceTextView;
    @BindView(R.id.button_text_view)
    TextView buttonTextView;
    @BindView(R.id.item_button)
    public View itemButton;

    public ShopItemView(Context context) {
        super(context);
        initViews();
    }

    public static void hideInfo(ShopItemView itemView) {
        if (itemView != null) {
            itemView.hideInfoLayout();
        }
    }

    public static void showInfo(ShopItemView itemView, String text) {
        if (itemView != null) {
            itemView.showMessage(text);
        }
    }

    public void initViews() {
        inflate(getContext(), R.layout.item_shop, this);
        ButterKnife.bind(this);
    }

    /**
     * Hides the progress bar that showProgress may have shown, so only the text is visible.
     */
    public void showMessage(String text) {
        infoLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        infoTextView.setVisibility(View.VISIBLE);
        infoTextView.setText(text);
    }

    /**
     * The same listener goes on both the button and the price text, so a tap on either one runs
     * it.
     */
    public void showItem(String title, String description, String price, String buttonText, View.OnClickListener listener) {
        dataLayout.setVisibility(View.VISIBLE);
        itemTitleTextView.setText(title);
        itemDescriptionTextView.setText(description);
        priceTextView.setText(price);
        itemButton.setOnClickListener(listener);
        priceTextView.setOnClickListener(listener);
        buttonTextView.setText(buttonText);
    }

    public void showProgress() {
        infoLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        infoTextView.setVisibility(GONE);
    }

    public void hideInfoLayout() {
        infoLayout.setVisibility(GONE);
    }

    /**
     * Changes only the label; the click listener set in showItem stays.
     */
    public void setButtonText(String text) {
        buttonTextView.setText(text);
    }
}
