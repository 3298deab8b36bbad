/*
 * The tests connect the ProviderManager singleton with configs built from flat string triples. A
 * listener records each provider's connect result by source. connect() clears that record first
 * and then idles the main looper, so each assertion sees only one round's callbacks. The first
 * test checks which providers report and whether they succeed across repeated rounds. The second
 * checks how getBestProvider ranks Tapjoy and Fyber once their offerwalls report availability.
 */
package com.ralvedor.common.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralvedor.common.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The offerwall providers' connect rules and the choice of the best offerwall (job 9's rules). */
@RunWith(RobolectricTestRunner.class)
public class ProviderManagerTest {
    /**
     * Holds each provider's connect result for the current round, keyed by source. An absent key
     * means that provider gave no callback.
     */
    private final Map<ProviderType, Boolean> connected = new EnumMap<>(ProviderType.class);
    private ProviderManager manager;
    private Activity activity;

    @Before
    public void setUp() {
        TestApp.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // reset() cleared the singleton, so this manager and its listener belong to this test
        // alone.
        manager = ProviderManager.getInstance();
        manager.setListener(new ProviderListener() {
            @Override
            public void onConnected(OfferProvider provider, boolean success) {
                connected.put(provider.getSource(), success);
            }

            @Override
            public void onOfferwallAvailable(OfferProvider provider, boolean available) {
            }

            @Override
            public void onVideoAvailable(OfferProvider provider, boolean available) {
            }
        });
    }

    @Test
    public void providersConnectForTheirKeysOnlyAndFailWithoutTheirParameters() {
        // TAPJOY with its sdkKey succeeds, and FYBER with no parameters fails. The unknown key
        // OTHER gets no entry at all.
        connect("u1", "TAPJOY", "sdkKey", "k", "FYBER", null, null, "OTHER", "a", "b");
        assertEquals(Map.of(ProviderType.TAPJOY, true, ProviderType.FYBER, false), connected);

        // The same user and key: Tapjoy stays as it is; the others connect with their parameters.
        connect("u1", "TAPJOY", "sdkKey", "k", "FYBER", "appId", "f", "POLLFISH", "apiKey", "p");
        // Tapjoy is absent because the same user and key cause no reconnect and so no callback.
        assertEquals(Map.of(ProviderType.FYBER, true, ProviderType.POLLFISH, true), connected);

        // Another user reconnects; no providers at all connect nothing.
        connect("u2", "TAPJOY", "sdkKey", "k");
        // A new user makes Tapjoy connect and report again.
        assertEquals(Map.of(ProviderType.TAPJOY, true), connected);
        connect("u3");
        // An empty config produces no callbacks.
        assertEquals(Collections.emptyMap(), connected);
    }

    @Test
    public void bestProviderIsTapjoyThenFyberOnceTheirOfferwallIsAvailable() {
        connect("u1", "TAPJOY", "sdkKey", "k", "FYBER", "appId", "f", "POLLFISH", "apiKey", "p");
        // Connecting alone ranks no provider; an offerwall has to be reported available first.
        assertNull(ProviderManager.getBestProvider());
        // The availability answer is posted to the main looper, so the looper is idled before
        // checking.
        manager.getFyber().checkOfferwall(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(manager.getFyber(), ProviderManager.getBestProvider());
        manager.getTapjoy().checkOfferwall(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Once Tapjoy's offerwall is available, Tapjoy outranks Fyber.
        assertSame(manager.getTapjoy(), ProviderManager.getBestProvider());
    }

    /** Connects with the providers given as (key, parameter name or null, parameter value) triples. */
    private void connect(String userId, String... providers) {
        Map<String, Map<String, String>> config = new LinkedHashMap<>();
        // Steps through the arguments in triples. For example, ("FYBER", null, null) maps FYBER to
        // an empty parameter map.
        for (int i = 0; i < providers.length; i += 3) {
            Map<String, String> params = new LinkedHashMap<>();
            if (providers[i + 1] != null) {
                params.put(providers[i + 1], providers[i + 2]);
            }
            config.put(providers[i], params);
        }
        connected.clear();
        manager.connectProviders(activity, userId, config);
        // Runs the connect callbacks posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
