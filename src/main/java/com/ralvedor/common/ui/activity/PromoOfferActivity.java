/*
 * setUpViews reads the preload flag first, so leave() knows where to go even when the offer JSON
 * fails to parse, and then binds the parsed OfferData to the views. A button tap runs
 * onOfferClick, and both of its branches end in openUrl, which turns a missing URL into an error
 * snackbar. Back presses and a failed parse both go through leave(), which either goes on to the
 * home screen or just finishes.
 */
package com.ralvedor.common.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.OfferData;
import com.ralvedor.common.models.UrlResponse;
import com.ralvedor.common.ui.views.ImageProgressView;
import com.ralvedor.common.util.ActivityLauncher;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

import java.io.IOException;

/**
 * Shows the promo offer passed by ActivityLauncher.startPromoOffer as JSON under "promo_offer".
 * Its button opens the offer: a direct link as it is, any other URL after the server resolves it.
 * A preloaded offer ("is_preload") stands between login and the home screen, so leaving it goes on
 * to MainActivity.
 */
public class PromoOfferActivity extends BaseActivity {

    private OfferData offer;
    private boolean preload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promo_offer;
    }

    @Override
    public void setUpViews() {
        preload = getIntent().getBooleanExtra("is_preload", false);
        try {
            offer = CasesApi.getMapper().readValue(getIntent().getStringExtra("promo_offer"), OfferData.class);
        } catch (IOException e) {
            e.printStackTrace();
            leave();
            // Returning here matters: offer stays null after a failed parse, and every binding
            // below would dereference it.
            return;
        }

        ((ImageProgressView) findViewById(R.id.promo_icon_image_view)).setImageURI(offer.iconUrl);
        ((TextView) findViewById(R.id.promo_title_text_view)).setText(offer.title);
        ((TextView) findViewById(R.id.promo_caption_text_view)).setText(offer.caption);
        ((TextView) findViewById(R.id.promo_description_text_view)).setText(offer.description);
        ((TextView) findViewById(R.id.promo_payment_text_view)).setText(offer.paymentText);
        ((TextView) findViewById(R.id.promo_disclaimer_text_view)).setText(offer.disclaimer);
        findViewById(R.id.promo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOfferClick();
            }
        });
    }

    private void onOfferClick() {
        if (offer.directLink) {
            // A direct link needs no server round trip.
            openUrl(offer.url);
        } else {
            // Otherwise the offer URL goes to asoClick, and the URL in the reply is the one that
            // gets opened.
            CasesApi.getApi().asoClick(offer.url).enqueue(new ApiCallback<UrlResponse>() {
                @Override
                public void onSuccess(UrlResponse response) {
                    // An empty reply is passed on as null, so openUrl shows the generic error
                    // rather than crashing.
                    openUrl(response != null ? response.url : null);
                }

                @Override
                public void onError(String error, String errorType, int errorCode) {
                    // The button anchors the snackbar, and the user can tap again to retry.
                    SnackbarHelper.showSnackbar(findViewById(R.id.promo_button), error);
                }
            });
        }
    }

    private void openUrl(String url) {
        if (url == null) {
            SnackbarHelper.showSnackbarRes(findViewById(R.id.promo_button), R.string.something_wrong);
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onBackPressed() {
        // Back goes through leave() rather than the default finish, so a preloaded offer continues
        // to MainActivity.
        leave();
    }

    private void leave() {
        if (preload) {
            ActivityLauncher.startMainActivity(this, true);
        } else {
            finish();
        }
    }
}
