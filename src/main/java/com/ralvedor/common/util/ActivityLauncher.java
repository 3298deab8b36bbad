/*
 * Starts app screens from a given activity: the promo screen gets its offer as a JSON string
 * extra, and other screens get a plain intent. Each method can finish the calling activity after
 * the launch. If the offer cannot be serialised, control falls through to the main screen and the
 * caller is finished.
 */
package com.ralvedor.common.util;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.OfferData;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.ui.activity.PromoOfferActivity;

public class ActivityLauncher {
    public static void startPromoOffer(Activity activity, OfferData offerData, boolean preload) {
        try {
            // The offer is serialised with the shared CasesApi mapper and passed as text under the
            // promo_offer key, so the receiving screen has to parse it back.
            String json = CasesApi.getMapper().writeValueAsString(offerData);
            Intent promoOfferIntent = new Intent(activity, PromoOfferActivity.class);
            promoOfferIntent.putExtra("promo_offer", json);
            promoOfferIntent.putExtra("is_preload", preload);
            activity.startActivity(promoOfferIntent);
            if (preload) {
                activity.finish();
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            startMainActivity(activity, true);
        }
    }

    public static <T> void startActivity(Activity activity, Class<T> klass, boolean finish) {
        activity.startActivity(new Intent(activity, klass));
        if (finish) {
            activity.finish();
        }
    }

    public static void startMainActivity(Activity activity, boolean finish) {
        Intent launchIntent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes screens stacked above an existing main screen, so that screen comes to
        // the front instead of a second copy being added.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(launchIntent);

        if (finish) {
            activity.finish();
        }
    }
}
