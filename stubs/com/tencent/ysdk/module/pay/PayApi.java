/*
 * Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt here).
 */
package com.tencent.ysdk.module.pay;

import android.util.Log;

/**
 * Every purchase answers unpaid (ret 0, payState 1); only a test's own call to payNextAsPaid
 * makes the next one answer paid (payState 0).
 */
public class PayApi {
    public static final String TAG = "YSDK";
    private static final PayApi instance = new PayApi();
    private static boolean nextPaid = false;

    public static PayApi getInstance() {
        return instance;
    }

    public static void payNextAsPaid() {
        nextPaid = true;
    }

    public void buyGoods(PayBuyGoodsPara para, PayListener listener) {
        Log.i(TAG, "buyGoods zone=" + para.zoneId + " ext=" + para.ysdkExt + " " + para.prodcutId);
        answer(listener);
    }

    public static void answer(PayListener listener) {
        PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = nextPaid ? 0 : 1;
        nextPaid = false;
        listener.OnPayNotify(ret);
    }
}
