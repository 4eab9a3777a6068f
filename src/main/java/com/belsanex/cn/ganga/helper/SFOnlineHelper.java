package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.tencent.stub.AdapterFactory;

/**
 * The game's entry to the channel SDK: hands each call to the channel adapter.
 */
public class SFOnlineHelper {
  /**
   * One adapter for the whole process, made when the class loads. Every call below goes through
   * it.
   */
  private static final IAdapterFactory adapter = new AdapterFactory();

  public static void onCreate(Activity activity) {
    adapter.activityStub().onCreate(activity);
  }

  public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
    adapter.userManager().setUserListener(activity, listener);
  }

  public static void login(Activity activity, Object extraData) {
    adapter.userManager().login(activity, extraData);
  }

  /**
   * unitPrice is in RMB fen.
   */
  public static void pay(Activity activity, int unitPrice, String itemName, int count,
      String callBackInfo, String callBackUrl, SFOnlinePayResultListener payCallback) {
    PayInfo payInfo = new PayInfo();
    payInfo.unitPrice = unitPrice;
    payInfo.itemName = itemName;
    // The count lands in defaultCount. isCharge is left false.
    payInfo.defaultCount = count;
    payInfo.callBackInfo = callBackInfo;
    payInfo.callBackUrl = callBackUrl;
    payInfo.payCallback = payCallback;
    adapter.charger().pay(activity, payInfo);
  }

  public static void exit(Activity activity, SFOnlineExitListener listener) {
    IExiter exiter = adapter.exiter();
    if (exiter == null) {
      // listener must be non-null even when there is no exiter. The game then shows its own exit
      // screen.
      listener.onNoExiterProvide();
    } else {
      exiter.exit(activity, listener);
    }
  }

  public static void setData(Context context, String key, Object value) {
    adapter.extend().setData(context, key, value);
  }

  public static void setRoleData(Context context, String roleId, String roleName,
      String roleLevel, String zoneId, String zoneName) {
    // The game passes the role first, while the adapter takes the zone first. So zoneId becomes
    // serverId and roleId becomes gamePlayerId.
    adapter.extend().setRoleData(context, zoneId, zoneName, roleId, roleName, roleLevel);
  }

  /**
   * The helper keeps no state of its own. Each lifecycle call only forwards to the adapter's
   * activity stub.
   */
  public static void onPause(Activity activity) {
    adapter.activityStub().onPause(activity);
  }

  public static void onResume(Activity activity) {
    adapter.activityStub().onResume(activity);
  }

  public static void onStop(Activity activity) {
    adapter.activityStub().onStop(activity);
  }

  public static void onRestart(Activity activity) {
    adapter.activityStub().onRestart(activity);
  }

  public static void onDestroy(Activity activity) {
    adapter.activityStub().onDestroy(activity);
  }
}
