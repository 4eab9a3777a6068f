/*
 * Stand-in for Umeng analytics (not served by any registry here): each call logs what it was
 * given under the tag "Umeng" and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static final String TAG = "Umeng";

	public enum EScenarioType {
		E_DUM_GAME
	}

	public static void setScenarioType(Context context, EScenarioType type) {
		Log.i(TAG, "setScenarioType " + type);
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + "|" + label);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		Log.i(TAG, "onEventValue " + eventId + "|" + map + "|" + value);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}
}
