/*
 * Handles the local-account button of the mismatched-account dialog shown by
 * UserEventListener.OnWakeupNotify.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.DialogInterface;

import com.tencent.ysdk.api.YSDKApi;

public final class LocalAccountClickListener implements DialogInterface.OnClickListener {
    public LocalAccountClickListener(UserEventListener userEventListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If switchUser(false) returns false, the session is logged out and the login listener
        // hears "Loginout".
        boolean ret1 = YSDKApi.switchUser(false);
        if (!ret1) {
            YSDKApi.logout();
            TencentUserManager.getLoginListener().onLogout("Loginout");
        }
    }
}
