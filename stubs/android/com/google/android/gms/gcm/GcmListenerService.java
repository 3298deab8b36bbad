package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/*
 * Stand-in for play-services-gcm's GcmListenerService, which no registry serves: a Service that
 * hands each com.google.android.c2dm.intent.RECEIVE intent it is started with to
 * onMessageReceived, with the sender taken out of the extras. Pushwoosh's GCMListenerService
 * extends it too.
 */
public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle data = intent.getExtras();
            if (data == null) {
                data = new Bundle();
            }
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
