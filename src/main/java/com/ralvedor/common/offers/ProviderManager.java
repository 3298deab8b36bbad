/*
 * Process-wide registry that owns one provider per ProviderType and connects them from the
 * server's per-provider configuration. Each config key is matched to a type name. A provider is
 * connected when it has config and is either not connected or accepts the new params, and also
 * whenever the user id changes. The listener is handed to providers at connect time, and
 * setListener replays each provider's known state to it.
 */
package com.ralvedor.common.offers;

import android.app.Activity;

import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.util.Analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProviderManager {
    public static final String TAG = ProviderManager.class.getName();

    private static ProviderManager instance;
    /**
     * Insertion order fixes iteration and replay as TAPJOY, FYBER, POLLFISH, TAPRESEARCH.
     */
    private LinkedHashMap<ProviderType, OfferProvider> providers = new LinkedHashMap<>();
    private boolean disabled = false;
    private String userId = "";
    private ProviderListener listener;

    private ProviderManager() {
        providers.put(ProviderType.TAPJOY, new TapjoyOfferwall());
        providers.put(ProviderType.FYBER, new FyberProvider());
        providers.put(ProviderType.POLLFISH, new PollfishProvider());
        providers.put(ProviderType.TAPRESEARCH, new TapResearchProvider());
        for(OfferProvider provider:providers.values()){
            provider.connected = false;
        }
    }

    /**
     * An unknown name makes ProviderType.valueOf throw, which is swallowed so null is returned;
     * e.g. a config key "foo" is skipped.
     */
    private OfferProvider findProvider(String name) {
        OfferProvider provider = null;
        try {
            provider = providers.get(ProviderType.valueOf(name));
        } catch (IllegalArgumentException ignored) {
        }
        return provider;
    }

    public static ProviderManager getInstance() {
        if (instance == null)
            instance = new ProviderManager();
        return instance;
    }

    /**
     * TAPJOY wins whenever its offer wall is available; FYBER is the fallback, and null means
     * neither is available.
     */
    public static OfferProvider getBestProvider() {
        OfferProvider result = null;
        OfferProvider tapjoy = ProviderManager.getInstance().getTapjoy();
        OfferProvider fyber = ProviderManager.getInstance().getFyber();
        if (tapjoy != null && tapjoy.isOfferwallAvailable())
            result = tapjoy;
        else if (fyber != null && fyber.isOfferwallAvailable()) {
            result = fyber;
        }
        return result;
    }

    public OfferProvider getTapjoy() {
        return findProvider("TAPJOY");
    }

    public void connectFromLogin(Activity ctx) {
        LoginData data = LoginData.getInstance();
        if (data != null) {
            connectProviders(ctx, data.user.id, data.providers);
        }
    }

    public void connectProviders(Activity ctx, String userId, Map<String, Map<String, String>> config) {
        setDisabled(config == null || config.isEmpty());
        if (!disabled) {
            Analytics.reportEvent("Provider enabled");
            for (String key : config.keySet()) {
                OfferProvider p = findProvider(key);
                Map<String, String> conf = config.get(key);
                if (p != null) {
                    p.configEmpty = conf == null || conf.isEmpty();
                    // && binds tighter than ||, so a user change forces a connect even with empty
                    // config; e.g. same user, connected provider and acceptsParams false give no
                    // reconnect. Since userId starts empty, the first call with a real id connects
                    // every known key.
                    if (!p.configEmpty && (!p.connected || p.acceptsParams(conf)) || !this.userId.equals(userId)) {
                        p.connect(ctx, userId, conf, listener);
                    }
                }
            }
            // Stored only after the loop, so every provider in this pass compares against the
            // previous user.
            this.userId = userId;
        } else
            Analytics.reportEvent("Provider disabled");
    }

    public OfferProvider getFyber() {
        return findProvider("FYBER");
    }

    public void setListener(ProviderListener listener) {
        this.listener = listener;
        for (OfferProvider p : providers.values()) {
            p.setListener(listener);
            // Providers not yet heard from are skipped; a connected one with an available offer
            // wall is reported as available, and the others get their connect result.
            if (p.connected || p.connectFailed) {
                if (p.connected && p.isOfferwallAvailable())
                    listener.onOfferwallAvailable(p, true);
                else
                    listener.onConnected(p, p.connected);
            }
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public OfferProvider getProvider(ProviderType source) {
        return providers.get(source);
    }
}
