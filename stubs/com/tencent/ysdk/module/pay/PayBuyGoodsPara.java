/*
 * Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt here).
 */
package com.tencent.ysdk.module.pay;

public class PayBuyGoodsPara {
    public String zoneId = "";
    public String ysdkExt = "";
    public int tokenType;
    public String prodcutId = "";
    public boolean isCanChange;
}
