/*
 * Stand-in for the cocos2d-x JavaScript bridge: there is no script engine here, so each script
 * the game is told to evaluate is logged under the tag "Cocos2dxJsBridge", where runs and tests
 * read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static final String TAG = "Cocos2dxJsBridge";

	public static int evalString(String value) {
		Log.i(TAG, value);
		return 0;
	}
}
