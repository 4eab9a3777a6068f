/*
 * Routes a YSDK payment result to the callback of the PayInfo that the most recent
 * TencentPayHelper pay call stored, so a purchase started before an earlier one reports redirects
 * that earlier result too.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.util.Log;

import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

final class PayNotifyListener implements PayListener {
    @Override
    public final void OnPayNotify(PayRet ret) {
        Log.e("txgamecoin", "OnPayNotify: #ret=" + ret.ret + " #payState=" + ret.payState);
        // Only a zero ret lets payState decide: state 0 is the single success, and -1, 1, 2 or any
        // other state each report failure with their own label.
        if (ret.ret == 0) {
            switch (ret.payState) {
                case -1:
                    TencentPayHelper.payInfo.payCallback.onFailed("PAYSTATE_PAYUNKOWN");
                    break;
                case 0:
                    TencentPayHelper.payInfo.payCallback.onSuccess("PAYSTATE_PAYSUCC");
                    break;
                case 1:
                    TencentPayHelper.payInfo.payCallback.onFailed("PAYSTATE_PAYCANCEL");
                    break;
                case 2:
                    TencentPayHelper.payInfo.payCallback.onFailed("PAYSTATE_PAYERROR");
                    break;
                default:
                    TencentPayHelper.payInfo.payCallback.onFailed("fail");
                    break;
            }
        } else {
            Log.e("txgamecoin", "支付异常" + ret.toString());
            TencentPayHelper.payInfo.payCallback.onFailed("fail");
        }
    }
}
