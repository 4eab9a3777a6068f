/*
 * Turns the reply to a balance query into a callback on the given listener, reporting ("balance",
 * amount) on success and ("fail", reason) otherwise.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.util.Log;

import com.belsanex.cn.ganga.base.IHttpListener;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.helper.SFExpandListener;

final class BalanceResponseListener implements IHttpListener {
    private final SFExpandListener listener;

    BalanceResponseListener(SFExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void response(boolean result, IPR iReader, String msg) {
        Log.e("txgamecoin", "checkBalances result=" + result);
        if (result) {
            // The state must be read before the balance because the reader is consumed in order;
            // state 3, for example, yields ("fail", "state=3") without reading a balance.
            int state = iReader.readU8();
            Log.e("txgamecoin", "checkBalances state=" + state);
            if (state == 0) {
                TencentPayHelper.balance = iReader.readU32();
                Log.e("txgamecoin", "checkBalances balance=" + TencentPayHelper.balance);
                listener.onResponse("balance", "" + TencentPayHelper.balance);
            } else {
                listener.onResponse("fail", "state=" + state);
            }
        } else {
            listener.onResponse("fail", msg);
        }
    }
}
