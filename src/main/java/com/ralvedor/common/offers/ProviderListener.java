package com.ralvedor.common.offers;

/**
 * Callbacks can repeat: ProviderManager.setListener replays the current provider state to a newly
 * set listener.
 */
public interface ProviderListener {
    /*
    * Provider successfully connected or failed to connect
    * @param provider Provider that delivers callback
    * @param success connect succeeded or failed
    * */
    void onConnected(OfferProvider provider, boolean success);

    /*
    * Provider checked if offerwall is available, correctly connected, had no errors
    * @param provider Provider that delivers callback
    * @param available Offerwall can be shown or can't
    * */
    void onOfferwallAvailable(OfferProvider provider, boolean available);

    /*
    * Provider checked if video is available, correctly connected, had no errors
    * @param provider Provider that delivers callback
    * @param available Video Ad can be shown or can't
    * */
    void onVideoAvailable(OfferProvider provider, boolean available);
}
