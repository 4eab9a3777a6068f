package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * One payment request; unitPrice is in RMB fen.
 */
public class PayInfo {
  public int unitPrice;
  public String itemName;
  public int defaultCount;
  public String callBackInfo;
  public String callBackUrl;
  public SFOnlinePayResultListener payCallback;
  /**
   * SFOnlineHelper.pay never sets this, so it stays false for those payments.
   */
  public boolean isCharge;
}
