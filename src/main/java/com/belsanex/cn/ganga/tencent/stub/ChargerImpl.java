/*
 * Runs payments by first creating an order through the base Charger and then, in afterSuccess,
 * passing that order to TencentPayHelper. pay and charge differ only in the isCharge flag they
 * set: charge leads to payByYsdkGoods and pay leads to payByPayApi. The latest call's context and
 * PayInfo are kept in fields, so a newer request replaces the one whose callback is still pending.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFOrder;
import com.tencent.ysdk.api.YSDKApi;

/**
 * 
 * @apiNote 创建订单成功，拉起充值界面
 */
public final class ChargerImpl extends Charger implements DoAfter {

  private PayInfo payInfo;
  private Context context = null;

  @Override
  public final void pay(Context context, PayInfo payInfo) {
    payInfo.isCharge = false;
    this.payInfo = payInfo;
    this.context = context;
    createOrder(context, payInfo, this, null);
  }

  @Override
  public final void charge(Context context, PayInfo payInfo) {
    this.context = context;
    payInfo.isCharge = true;
    this.payInfo = payInfo;
    createOrder(context, payInfo, this, null);
  }

  @Override
  public final void afterFailed(String errorInfo, Exception e) {
    // 回调方式
    if (payInfo.payCallback != null) {
      payInfo.payCallback.onFailed(errorInfo);
    }
  }

  @Override
  public final void afterSuccess(SFOrder order) {
    if (payInfo.isCharge) {
      // The stored context must be an Activity, because it is cast before YSDKApi.onCreate and the
      // pay helper.
      YSDKApi.onCreate((Activity) context);
      TencentPayHelper.payByYsdkGoods((Activity) context, payInfo, order);
    } else {
      YSDKApi.onCreate((Activity) context);
      TencentPayHelper.payByPayApi((Activity) context, payInfo, order);
    }
  }
}
