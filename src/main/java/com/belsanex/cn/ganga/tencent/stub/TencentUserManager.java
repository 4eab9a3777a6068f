/*
 * Tracks the login session in static state and relays login events to the single listener
 * registered through setUserListener. login raises the loggedIn flag before launching
 * LoginActivity, and UserEventListener ignores login results while that flag is down; onLogout
 * clears both flags before forwarding.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.LoginActivity;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.tencent.ysdk.api.YSDKApi;

public final class TencentUserManager implements IUserManager, SFOnlineLoginListener {
    private static boolean loggedIn = false;
    private static SFOnlineLoginListener loginListener;
    /**
     * Cleared by onLogout; set through setStoredLoginKept.
     */
    private static boolean storedLoginKept;

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        TencentUserManager.loggedIn = loggedIn;
    }

    @Override
    public void login(Activity activity, Object extraData) {
        loggedIn = true;
        // extraData must be a non-null String; "Login" and "Loginwx" pass through in any letter
        // case, and anything else, such as "guest", becomes "Loginwx".
        String loginWay = (String) extraData;
        Log.e("txgamecoin", "login " + loginWay);
        if (!loginWay.equalsIgnoreCase("Login") && !loginWay.equalsIgnoreCase("Loginwx")) {
            loginWay = "Loginwx";
        }

        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("login", loginWay);
        activity.startActivity(intent);
    }

    @Override
    public void logout(Activity activity, Object extraData) {
        // The YSDK session ends first, then onLogout resets the flags and tells the registered
        // listener.
        YSDKApi.logout();
        onLogout(extraData);
    }

    @Override
    public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void onLogout(Object addition) {
        loggedIn = false;
        storedLoginKept = false;
        if (loginListener != null) {
            loginListener.onLogout(addition);
        }
    }

    @Override
    public void onLoginSuccess(SFOnlineUser data, Object addition) {
        // Each forwarding method drops the event silently while no listener is registered.
        if (loginListener != null) {
            loginListener.onLoginSuccess(data, addition);
        }
    }

    @Override
    public void onLoginFailed(String failedData, Object addition) {
        if (loginListener != null) {
            loginListener.onLoginFailed(failedData, addition);
        }
    }

    public static SFOnlineLoginListener getLoginListener() {
        return loginListener;
    }

    public static boolean isStoredLoginKept() {
        return storedLoginKept;
    }

    public static void setStoredLoginKept(boolean storedLoginKept) {
        TencentUserManager.storedLoginKept = storedLoginKept;
    }
}
