/*
 * A card overlay that shows the outcome of a prize draw: an item that can be withdrawn, a coin
 * amount, or a no-prize message with an optional button that opens an offer provider. showPrize
 * fills the content, show scales the card up and fades it in, and dismiss fades it out and calls
 * the close listener. visible turns true only when the fade-in ends, and dismissing blocks repeat
 * dismissals, so taps during the opening animation do nothing. withdraw sends a one-item request
 * and swaps the button for a progress bar while it runs.
 */
package com.ralvedor.common.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.SteamInventoryItemData;
import com.ralvedor.common.models.SteamInventoryItemType;
import com.ralvedor.common.models.WithdrawRequest;
import com.ralvedor.common.models.WithdrawResponse;
import com.ralvedor.common.offers.OfferProvider;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.util.AnimatorEndListener;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

import java.util.HashSet;

public class PrizeCardView extends FrameLayout {
    @BindView(R.id.prize_image_view)
    ImageProgressView imageView;
    @BindView(R.id.prize_description_text_view)
    TextView descriptionTextView;
    @BindView(R.id.prize_title_text_view)
    TextView titleTextView;
    @BindView(R.id.prize_empty_text_view)
    TextView emptyTextView;
    @BindView(R.id.withdraw_button)
    Button withdrawButton;
    @BindView(R.id.withdraw_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.do_tasks_button)
    Button doTasksButton;
    @BindView(R.id.withdraw_layout)
    ViewGroup withdrawLayout;
    @BindView(R.id.main_prize_layout)
    View mainView;

    /**
     * Item from the latest showPrize call that had one; withdraw reads its id.
     */
    private SteamInventoryItemData prize;
    private OnClickListener closeListener;
    /**
     * True only from the end of the fade-in until the next show; dismiss runs only while it is
     * true.
     */
    private boolean visible;

    private boolean dismissing = false;

    public PrizeCardView(Context context) {
        super(context);
        initView();
    }

    public PrizeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PrizeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sends only the prize's id. On error the button returns and an indefinite snackbar shows the
     * message. On success the button stays disabled with the transfer-requested text, and the
     * expected withdraw time is shown.
     */
    private void withdraw() {
        WithdrawRequest r = new WithdrawRequest();
        r.ids = new HashSet<>();
        r.ids.add(prize.id);
        progressBar.setVisibility(VISIBLE);
        withdrawButton.setVisibility(GONE);
        CasesApi.getApi().withdraw(r).enqueue(new ApiCallback<WithdrawResponse>() {
            @Override
            public void onError(String message, String errorType, int code) {
                progressBar.setVisibility(GONE);
                withdrawButton.setVisibility(VISIBLE);
                SnackbarHelper.showIndefiniteSnackbar(getRootView(), message);
            }

            @Override
            public void onSuccess(WithdrawResponse response) {
                progressBar.setVisibility(GONE);
                withdrawButton.setVisibility(VISIBLE);
                withdrawButton.setAlpha(0.8f);
                withdrawButton.setEnabled(false);
                withdrawButton.setText(R.string.transfer_requested);
                PriceFormatter.showWithdrawTime(getContext(), response.maxWithdrawTimeMinutes);
            }
        });
    }

    private void initView() {
        mainView = inflate(getContext(), R.layout.layout_prize_card, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.close_button)
    void onCloseClick() {
        dismiss();
    }

    /**
     * Acts once per show, and only after the fade-in has finished. After the card is GONE the
     * close listener is called with a null view, then the animator listener is cleared so later
     * animations do not reuse it.
     */
    void dismiss() {
        if (visible && !dismissing) {
            dismissing = true;
            animate().alpha(0).setListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                    if (closeListener != null) {
                        closeListener.onClick(null);
                    }
                    animate().setListener(null);
                }
            });
        }
    }

    @OnClick(R.id.try_again_button)
    void onTryAgainClick() {
        dismiss();
    }

    /**
     * With an item, the withdraw button is reset to enabled and the item is shown. With no item
     * and non-zero coins, the formatted coin amount is shown. With neither, a no-prize text is
     * shown, and the tasks button appears only when a best provider exists.
     */
    public void showPrize(SteamInventoryItemData item, long coins) {
        if (item != null) {
            doTasksButton.setVisibility(View.GONE);
            withdrawLayout.setVisibility(View.VISIBLE);
            withdrawButton.setEnabled(true);
            withdrawButton.setText(R.string.withdraw);
            withdrawButton.setAlpha(1);
            prize = item;
            imageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            titleTextView.setText(R.string.congratulations);
            // A code prize shows its code, any other item its market name.
            String name = item.marketName;
            String s;
            if (item.type == SteamInventoryItemType.G2A_CODE) {
                name = item.extra;
                s = getResources().getString(R.string.your_prize_g2a_code, name);
            } else {
                s = getResources().getString(R.string.your_prize, name);
            }
            SpannableString spannableString = new SpannableString(s);
            // Colours the name with nameColor, or white when it is null or empty. The span covers
            // the first occurrence of the name in the text.
            ForegroundColorSpan span = new ForegroundColorSpan(item.nameColor != null && !item.nameColor.isEmpty() ? UiUtils.parseColor(item.nameColor) : Color.WHITE);
            spannableString.setSpan(span, s.indexOf(name), s.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionTextView.setText(spannableString);
            imageView.setImageURI(item.iconUrl);
        } else {
            withdrawLayout.setVisibility(View.GONE);
            // coins is only read when item is null, so an item prize ignores it.
            if (coins != 0) {
                doTasksButton.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.GONE);
                titleTextView.setText(R.string.congratulations);
                descriptionTextView.setText(getResources().getString(R.string.your_prize, PriceFormatter.format(coins)));
            } else {
                imageView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(R.string.unfortunately_no_prize);
                if (ProviderManager.getBestProvider() != null) {
                    emptyTextView.setText(R.string.chest_help_info_text);
                    doTasksButton.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setText(R.string.no_prize_text);
                    doTasksButton.setVisibility(View.GONE);
                }
                titleTextView.setText(R.string.dear_friend);
            }
        }
    }

    /**
     * Resets both flags so a new dismiss can work, then grows the inner card from 0.2 to full
     * scale while the whole view fades from 0 to 1.
     */
    public void show() {
        visible = false;
        dismissing = false;
        mainView.setScaleX(0.2f);
        mainView.setScaleY(0.2f);
        setAlpha(0);
        setVisibility(VISIBLE);
        mainView.animate().scaleX(1f).scaleY(1f).setListener(null);
        animate().alpha(1).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                visible = true;
            }
        });
    }

    /**
     * With no id, this handler is bound to the card view itself, so a tap on the card's own
     * background dismisses it.
     */
    @OnClick
    public void onLayoutClick(View v) {
        dismiss();
    }

    @OnClick(R.id.withdraw_button)
    void onWithdrawClick() {
        withdraw();
    }

    /**
     * Opens the best provider's offer, or does nothing when there is none.
     */
    @OnClick(R.id.do_tasks_button)
    void onDoTasks() {
        OfferProvider bestProvider = ProviderManager.getBestProvider();
        if (bestProvider != null) {
            bestProvider.showOffer(getContext());
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }
}
