package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

/**
 * Base of a channel's charger: creates the order before the channel's pay screen opens.
 */
public abstract class Charger implements ICharger {

  public abstract void pay(Context context, PayInfo payInfo);

  public abstract void charge(Context context, PayInfo payInfo);

  /**
   * Makes a unique order number on the device, reports it to the pay callback, then hands the
   * order to doAfter; any failure goes to doAfter.afterFailed.
   */
  protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
    SFOrder order;
    try {
      // A random UUID with its dashes dropped, which gives 32 hex characters.
      order = new SFOrder(UUID.randomUUID().toString().replace("-", ""));
      if (payInfo.payCallback != null) {
        // If the game's callback throws, the order ends in afterFailed and afterSuccess is never
        // called.
        payInfo.payCallback.onOderNo(order.orderId);
      }
    } catch (Exception e) {
      doAfter.afterFailed("create order failed: " + e, e);
      return;
    }
    doAfter.afterSuccess(order);
  }
}
