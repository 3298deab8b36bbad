/*
 * Supplies EventBus with precomputed subscriber data so it can find handler methods without
 * scanning classes. A static block fills a map from subscriber class to its handler method names
 * and event types, and getSubscriberInfo answers lookups from that map. The entries must match the
 * real method names and parameter types in those classes, or they no longer describe them.
 */
package com.ralvedor.common.util;

import com.ralvedor.common.events.LongValueEvent;
import com.ralvedor.common.events.LotteryInfoEvent;
import com.ralvedor.common.events.MessageEvent;
import com.ralvedor.common.events.RewardEvent;
import com.ralvedor.common.events.SessionExpiredEvent;
import com.ralvedor.common.events.UserBannedEvent;
import com.ralvedor.common.ui.activity.LoginActivity;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.ui.fragment.ChestsFragment;
import com.ralvedor.common.ui.fragment.MainFragment;
import com.ralvedor.common.ui.fragment.ShopFragment;

import java.util.HashMap;
import java.util.Map;

public class EventBusIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> infoByClass = new HashMap<>();

    static {

        // The true flag lets EventBus also check the subscriber's superclasses for further
        // handlers. Each method entry pairs a method name with the event type it accepts.
        put(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onBalanceChanged", LongValueEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onBannedEvent", UserBannedEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onSessionExpired", SessionExpiredEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onNotification", MessageEvent.class),
        }));

        put(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LoginActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onBannedEvent", UserBannedEvent.class),
        }));

        // ShopFragment and MainFragment both react to RewardEvent through a method with the same
        // name.
        put(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(ShopFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("pollFishPriceChange", RewardEvent.class),
        }));

        put(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("pollFishPriceChange", RewardEvent.class),
        }));

        put(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(ChestsFragment.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[]{
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onUpdateChests", LotteryInfoEvent.class),
        }));

    }

    private static void put(org.greenrobot.eventbus.meta.SubscriberInfo info) {
        // Entries are keyed by subscriber class, so a second entry for the same class would
        // replace the first.
        infoByClass.put(info.getSubscriberClass(), info);
    }

    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not in the map get null, which leaves EventBus to fall back on its reflection
        // lookup.
        org.greenrobot.eventbus.meta.SubscriberInfo info = infoByClass.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
