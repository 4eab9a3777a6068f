package com.belsanex.cn.ganga.base;

/**
 * What follows the creation of an order.
 */
public interface DoAfter {
  /**
   * Charger.createOrder calls exactly one of these two methods, once.
   */
  void afterSuccess(SFOrder order);

  void afterFailed(String errorInfo, Exception e);
}
