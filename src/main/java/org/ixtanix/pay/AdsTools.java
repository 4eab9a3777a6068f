/*
 * Holds the game activity for video-ad calls: showVideo posts HANDLER_STATE_VIDEO to appHandler,
 * videoIsReady returns false, and nativeAds reports a result back through GameNative.
 */
package org.ixtanix.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.ixtanix.utils.GameNative;

/**
 *
 * 支持播放广告的解决方案
 *
 */
public class AdsTools  {
    public final static int HANDLER_STATE_VIDEO = 21;

    private static String TAG = "ads";
    static Handler appHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_STATE_VIDEO:
                {
                    break;
                }
            }
        };
    };


    public static Activity context = null;
    public static void setContext(Activity val) {
        context = val;
    }


    public static void showVideo() {
        toMessageUI(HANDLER_STATE_VIDEO);
    }

    public static boolean videoIsReady() {
        return false;
    }

    private static void nativeAds(int ret){
        // Builds a script call from the result, e.g. ret 1 gives
        // NativeFunc.onShowVideoCallback(1);, and hands it to GameNative.nativeCallback tagged
        // NATIVE_STATE_VIDEO.
        String js = "NativeFunc.onShowVideoCallback(" + ret +");";
        Message msg = new Message();
        msg.what = GameNative.NATIVE_STATE_VIDEO;
        msg.obj = js;
        GameNative.nativeCallback(msg);
    }

    public static void toMessageUI(int val) {
        appHandler.sendEmptyMessage(val);
    }
}
