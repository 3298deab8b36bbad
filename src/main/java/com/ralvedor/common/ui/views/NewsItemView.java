/*
 * Feed row showing one lottery result. setInfo loads the prize image and shows the user name or
 * referral code. It shows the avatar only when a user icon URL exists, builds a "got" line with
 * the prize name, and formats the creation time.
 */
package com.ralvedor.common.ui.views;

import android.content.Context;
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

public class NewsItemView extends FrameLayout {

	@BindView(R.id.user_name_text_view)
	TextView userNameTextView;

	@BindView(R.id.item_image_view)
	ImageProgressView itemImageView;

	@BindView(R.id.prize_info)
	TextView prizeInfoTextView;
	@BindView(R.id.prize_date_text_view)
	TextView prizeDateTextView;
	@BindView(R.id.user_avatar_image_view)
	ImageProgressView avatarImageView;

	private SteamLotteryRecentResultData info;

	public NewsItemView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.item_news, this);

		ButterKnife.bind(this);
	}

	public void setInfo(SteamLotteryRecentResultData info){
		this.info = info;
		itemImageView.setImageURI(info.prizeItemIcon);
		// An empty user name counts as missing, and the referral code is shown instead.
		if(info.userName == null || info.userName.isEmpty()){
			userNameTextView.setText(info.refCode);
		} else {
			userNameTextView.setText(PriceFormatter.formatUserName(info.userName));
		}

		if(info.userIcon != null) {
			// Both branches set visibility, so a value left by an earlier setInfo call never
			// lingers.
			avatarImageView.setVisibility(VISIBLE);
			avatarImageView.setImageURI(info.userIcon);
		} else {
			// GONE rather than INVISIBLE, so the missing avatar takes up no space.
			avatarImageView.setVisibility(GONE);
		}

		String prizeInfoText = String.format(getResources().getString(R.string.got),info.prizeItemName);

		Spannable spanText = new SpannableString(prizeInfoText);

		// Colours the prize name only when both a colour string and a name exist. Otherwise the
		// line keeps the text view's own colour.
		if (info.prizeItemColor != null && !info.prizeItemColor.isEmpty() && info.prizeItemName != null) {
			spanText.setSpan(new ForegroundColorSpan(UiUtils.parseColor(info.prizeItemColor)),
					prizeInfoText.indexOf(info.prizeItemName), prizeInfoText.indexOf(info.prizeItemName) + info.prizeItemName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		}
		prizeInfoTextView.setText(spanText);

		// createTime is passed to the shared dateFormat in PriceFormatter.
		prizeDateTextView.setText(PriceFormatter.dateFormat.format(info.createTime));
	}
}
