/*
 * Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt here). It keeps the
 * activity from onCreate and one login record in memory; login signs in one local account and
 * answers the registered UserListener at once. A test's own call to failNextLogin makes the next
 * login answer that failure flag instead.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayApi;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = PayApi.TAG;
    private static final String LOCAL_OPEN_ID = UUID.randomUUID().toString().replace("-", "");
    private static Activity activity;
    private static UserListener userListener;
    private static UserLoginRet record;
    private static int nextLoginFlag = 0;

    public static void onCreate(Activity val) {
        activity = val;
    }

    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + "|" + resultCode);
    }

    public static void onPause(Activity val) {
        Log.i(TAG, "onPause " + val);
    }

    public static void onResume(Activity val) {
        Log.i(TAG, "onResume " + val);
    }

    public static void onStop(Activity val) {
        Log.i(TAG, "onStop " + val);
    }

    public static void onRestart(Activity val) {
        Log.i(TAG, "onRestart " + val);
    }

    public static void onDestroy(Activity val) {
        Log.i(TAG, "onDestroy " + val);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void failNextLogin(int flag) {
        nextLoginFlag = flag;
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        String pkg = platform == ePlatform.WX ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Signs in at once with an open id made when the class loads and calls the listener
     * synchronously; the real YSDK hands sign-in to the platform's client app and answers later.
     */
    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform);
        UserLoginRet ret = new UserLoginRet();
        ret.flag = nextLoginFlag;
        ret.platform = platform.val();
        nextLoginFlag = 0;
        if (ret.flag == 0) {
            ret.open_id = LOCAL_OPEN_ID;
            ret.pf = "local";
            ret.pf_key = UUID.randomUUID().toString();
            ret.accessToken = UUID.randomUUID().toString();
            ret.payToken = UUID.randomUUID().toString();
            record = ret;
        } else {
            ret.ret = 1;
        }
        userListener.OnLoginNotify(ret);
    }

    /**
     * Fills ret from the kept record and returns its platform; without one ret.ret is 1.
     */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
            return 0;
        }
        fill(ret, record);
        return record.platform;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        record = null;
    }

    public static boolean switchUser(boolean useLaunchUser) {
        Log.i(TAG, "switchUser " + useLaunchUser);
        return record != null;
    }

    public static void queryUserInfo(ePlatform platform) {
        UserRelationRet ret = new UserRelationRet();
        ret.platform = platform.val();
        if (record != null && record.platform == platform.val()) {
            PersonInfo person = new PersonInfo();
            person.openId = record.open_id;
            ret.persons.add(person);
        } else {
            ret.flag = 1;
            ret.msg = "not logged in on " + platform;
        }
        userListener.OnRelationNotify(ret);
    }

    /**
     * Shows no payment screen: it logs the request and lets PayApi answer the listener straight
     * away, whereas the real buyGoods opens a payment flow first.
     */
    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey,
            byte[] appResData, String midasExt, String ysdkExt, PayListener listener) {
        Log.i(TAG, "buyGoods zone=" + zoneId + " item=" + item.id + "*" + item.price + "*" + item.num
                + " appKey=" + appKey + " icon=" + appResData.length + " ext=" + ysdkExt);
        PayApi.answer(listener);
    }

    private static void fill(UserLoginRet to, UserLoginRet from) {
        to.ret = from.ret;
        to.flag = from.flag;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.accessToken = from.accessToken;
        to.payToken = from.payToken;
    }
}
