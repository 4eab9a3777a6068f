/*
 * Stand-in for the cocos2d-x engine's helper: the writable path is the activity's files folder.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static Activity activity;

	public static void init(Activity val) {
		activity = val;
	}

	public static String getCocos2dxWritablePath() {
		return activity.getFilesDir().getAbsolutePath() + "/";
	}
}
