package com.belsanex.cn.ganga.base;

public class SFOrder {
  /**
   * Charger.createOrder fills this with 32 hex characters.
   */
  public String orderId;

  public SFOrder(String orderId) {
    this.orderId = orderId;
  }
}
