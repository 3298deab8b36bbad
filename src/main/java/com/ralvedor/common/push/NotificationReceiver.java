/*
 * Handles a push broadcast in three steps: Pushwoosh prepares its extras, the push is reported to
 * analytics, and the app's launch activity opens with the push data attached.
 */
package com.ralvedor.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvedor.common.util.Analytics;
import com.pushwoosh.internal.PushManagerImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("intro", "intent null ?" + (intent == null));
		if (intent == null) return;

		// On a null result the receiver returns before launching anything and before
		// postHandlePush.
		Bundle extras = PushManagerImpl.preHandlePush(context, intent);
		if (extras == null) {
			return;
		}

		JSONObject pushData = PushManagerImpl.bundleToJSON(extras);
		Log.d("intro", pushData.toString());

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is required to start an activity from a receiver's context;
		// RESET_TASK_IF_NEEDED lets an existing task be reset when it is brought forward.
		launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launch.putExtras(extras);
		if (pushData != null) {
			// The push travels twice: as the raw extras and as a JSON string under
			// PUSH_RECEIVE_EVENT.
			launch.putExtra("PUSH_RECEIVE_EVENT", pushData.toString());
			Map<String, Object> params = new HashMap<>();
			params.put("data", pushData.toString());
			Analytics.reportEventWithParams("receive push", params);
		}

		context.startActivity(launch);

		PushManagerImpl.postHandlePush(context, intent);
	}

}
