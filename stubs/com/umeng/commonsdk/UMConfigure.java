/*
 * Stand-in for Umeng's common SDK setup (not served by any registry here): logs what it was
 * given under the tag "Umeng".
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void setLogEnabled(boolean enabled) {
		Log.i(MobclickAgent.TAG, "setLogEnabled " + enabled);
	}

	public static void init(Context context, int deviceType, String pushSecret) {
		Log.i(MobclickAgent.TAG, "init " + deviceType + "|" + pushSecret);
	}
}
