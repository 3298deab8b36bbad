/*
 * Row view that shows one lottery result. It inflates the jackpot layout into itself and binds the
 * child views. setData then fills in the prize image, a description with the prize name coloured,
 * and the winner's name. The colour comes from the result's prizeItemColor string, or from the
 * default price colour resource when that string is null or empty.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvedor.common.models.SteamLotteryRecentResultData;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.UiUtils;
import com.ralvedor.pubcrts.R;

public class JackPotView extends FrameLayout {

	@BindView(R.id.prize_description_text_view)
	TextView prizeDescriptionTextView;

	@BindView(R.id.user_name_text_view)
	TextView userNameTextView;

	@BindView(R.id.prize_image_view)
	ImageProgressView prizeImageView;

	private SteamLotteryRecentResultData data;

	public JackPotView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// The layout's children are added to this FrameLayout, which lets ButterKnife.bind(this)
		// find them next.
		inflate(getContext(), R.layout.item_jackpot, this);

		ButterKnife.bind(this);
	}

	public void setData(SteamLotteryRecentResultData data) {
		this.data = data;

		prizeImageView.setImageURI(data.prizeItemIcon);

		// The prize name is formatted into win_jackpot, and the span covers its first occurrence
		// in the resulting text.
		String prizeInfoText = getResources().getString(R.string.win_jackpot, data.prizeItemName);

		Spannable spanText = new SpannableString(prizeInfoText);

		// With a null prizeItemName the description is cleared, so no earlier text stays.
		if (data.prizeItemName != null) {

			if (data.prizeItemColor == null || data.prizeItemColor.isEmpty()) {
				spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.default_price_color)),
						prizeInfoText.indexOf(data.prizeItemName), prizeInfoText.indexOf(data.prizeItemName) + data.prizeItemName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spanText.setSpan(new ForegroundColorSpan(UiUtils.parseColor(data.prizeItemColor)),
						prizeInfoText.indexOf(data.prizeItemName), prizeInfoText.indexOf(data.prizeItemName) + data.prizeItemName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			prizeDescriptionTextView.setText(spanText);
		} else {
			prizeDescriptionTextView.setText(null);
		}

		// An empty user name counts as missing, so the referral code is shown instead.
		if (data.userName == null || data.userName.isEmpty()) {
			userNameTextView.setText(data.refCode);
		} else {
			userNameTextView.setText(PriceFormatter.formatUserName(data.userName));
		}
	}


}
