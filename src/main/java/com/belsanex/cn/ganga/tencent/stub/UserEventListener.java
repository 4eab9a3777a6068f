/*
 * Receives YSDK user events and turns them into calls on listeners stored elsewhere. Relation
 * results go to the listener parked by TencentPayHelper.queryUserInfo, login results go to
 * TencentUserManager's login listener, and wake-up results either prompt the user to choose an
 * account or end the session. Login results count only after TencentUserManager's loggedIn flag is
 * raised; a successful login also saves the platform that queryUserInfo later reads.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.tencent.config.ConfigReader;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserEventListener implements UserListener {
    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        Log.e("txgamecoin", "OnRelationNotify");
        // flag stays empty and msg stays the plain diagnostic text when no person comes back; only
        // a non-empty list replaces them with a result.
        String flag = "";
        String msg = "";
        msg = msg + "flag:" + relationRet.flag + "\n";
        msg = msg + "msg:" + relationRet.msg + "\n";
        msg = msg + "platform:" + relationRet.platform + "\n";

        if(relationRet.persons != null && relationRet.persons.size() > 0) {
            // Only the first person is reported; each value is concatenated with an empty string,
            // so a null field appears as the text "null".
            PersonInfo personInfo = (PersonInfo) relationRet.persons.firstElement();
            JSONObject info = new JSONObject();

            try {
                info.put("nickName", personInfo.nickName + "");
                info.put("open_id", personInfo.openId + "");
                info.put("userId", personInfo.userId + "");
                info.put("gender", personInfo.gender + "");
                info.put("picture_small", personInfo.pictureSmall + "");
                info.put("picture_middle", personInfo.pictureMiddle + "");
                info.put("picture_large", personInfo.pictureLarge + "");
                // Receivers see the key exactly as spelled here, so any change to it alters the
                // output.
                info.put("provice", personInfo.province + "");
                info.put("city", personInfo.city + "");
                info.put("country", personInfo.country + "");
                flag = "success";
                msg = info.toString();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                // A JSON failure reports "fail" with the diagnostic text plus a note instead of a
                // partial object.
                flag = "fail";
                msg = msg + "relationRet.persons is bad";
            }
        }

        Log.e("txgamecoin", "OnRelationNotify result= " + msg);

        if(TencentPayHelper.getUserInfoListener()!=null) {
            TencentPayHelper.getUserInfoListener().onResponse(flag, msg);
        }
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.e("txgamecoin", "OnLoginNotify: #ret.flag=" + ret.flag + " #ret.platform=" + ret.platform);

        // While the flag is down the notification is only logged and no listener hears about it.
        if (!TencentUserManager.isLoggedIn()) {
            Log.e("txgamecoin", "OnLoginNotify: " + "未登录");
            TencentUserManager.setLoggedIn(false);
        } else {
            switch (ret.flag) {
                case 0:
                    String openId = ret.open_id;
                    // The access token and platform are joined by "##" and then Base64 URL-safe
                    // encoded, so token "abc" on platform 1 is encoded from "abc##1"; the open id
                    // is passed as both user ids.
                    String token = ret.getAccessToken() + "##" + ret.platform;
                    token = Base64.encodeBase64URLSafeString(token.getBytes());
                    SFOnlineUser user = ISFOnlineUserHoloder.createUser(ActivityStubImpl.getCurrentActivity(), openId, openId, token);
                    TencentUserManager.getLoginListener().onLoginSuccess(user, "Login");

                    Log.e("txgamecoin", "OnLoginNotify savaPlatform : #platform=" + ret.platform);
                    // Saving the platform here is what lets queryUserInfo target the same platform
                    // later.
                    LoginRecord.writePlatform(ActivityStubImpl.getCurrentActivity(), ret.platform);
                    break;

                // Each failure flag ends the YSDK session before reporting, so a retry starts
                // logged out; where a toast is shown its text matches the failure message.
                case 1001:
                    YSDKApi.logout();
                    showToast("用户取消授权，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("用户取消授权，请重试", "Login");
                    break;
                case 1002:
                    YSDKApi.logout();
                    showToast("QQ登录失败，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("QQ登录失败，请重试", "Login");
                    break;
                case 1003:
                    YSDKApi.logout();
                    showToast("QQ登录异常，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("QQ登录异常，请重试", "Login");
                    break;
                case 1004:
                    YSDKApi.logout();
                    showToast("手机未安装手Q，请安装后重试");
                    TencentUserManager.getLoginListener().onLoginFailed("手机未安装手Q，请安装后重试", "Login");
                    break;
                case 1005:
                    YSDKApi.logout();
                    showToast("手机手Q版本太低，请升级后重试");
                    TencentUserManager.getLoginListener().onLoginFailed("手机手Q版本太低，请升级后重试", "Login");
                    break;


                case 2002:
                    YSDKApi.logout();
                    showToast("用户取消授权，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("用户取消授权，请重试", "Login");
                    break;
                case 2003:
                    YSDKApi.logout();
                    showToast("用户拒绝了授权，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("用户拒绝了授权，请重试", "Login");
                    break;
                case 2004:
                    YSDKApi.logout();
                    showToast("微信登录失败，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("微信登录失败，请重试", "Login");
                    break;


                case 3100:
                    YSDKApi.logout();
                    showToast("您尚未登录或者之前的登录已过期，请重试");
                    TencentUserManager.getLoginListener().onLoginFailed("您尚未登录或者之前的登录已过期，请重试", "Login");
                    break;
                // Flag 3101 and unlisted flags report failure without a toast.
                case 3101:
                    YSDKApi.logout();
                    TencentUserManager.getLoginListener().onLoginFailed("您的账号没有进行实名认证，请实名认证后重试", "Login");
                    break;


                default:
                    YSDKApi.logout();
                    TencentUserManager.getLoginListener().onLoginFailed("Failed", "Login");
                    break;
            }
        }
    }

    /**
     * Toasts appear only when the configured channel type is 0; for any other value the failure
     * reaches the listener alone.
     */
    private static void showToast(String text) {
        if (ConfigReader.load().channelType == 0) {
            Toast.makeText(ActivityStubImpl.getCurrentActivity(), text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.e("txgamecoin", "OnWakeupNotify ret.flag=" + ret.flag);
        // Flag 3302 is ignored, 3303 lets the user pick an account, and any other flag ends the
        // session and reports "Loginout" to the login listener.
        if (ret.flag != 3302) {
            if (ret.flag == 3303) {
                // 拉起账号与本地账号不一致，让用户选择
                Activity activity = ActivityStubImpl.getCurrentActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("异账号提示");
                builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                // The positive button keeps the local account through switchUser(false) and the
                // neutral button takes the pulled account through switchUser(true); either one
                // logs out if the switch fails.
                builder.setPositiveButton("本地账号", new LocalAccountClickListener(this));
                builder.setNeutralButton("拉起账号", new PullAccountClickListener(this));
                builder.show();
            } else {
                YSDKApi.logout();
                TencentUserManager.getLoginListener().onLogout("Loginout");
            }
        }
    }
}
