package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Makes and keeps the signed-in user; the product code and channel id come from the manifest.
 */
public final class ISFOnlineUserHoloder {
  /**
   * Holds the last user made by createUser. It is null until the first call.
   */
  private static SFOnlineUser onlineUser;

  public static SFOnlineUser createUser(Context context, String id, String channelUserId,
      String token) {
    Bundle metaData = null;
    try {
      metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    } catch (PackageManager.NameNotFoundException e) {
      // A missing package only leaves both codes empty, and the user is still created.
      e.printStackTrace();
    }
    // Missing keys read as empty strings, never as null.
    String productCode = metaData == null ? "" : metaData.getString("SF_PRODUCT_CODE", "");
    String channelId = metaData == null ? "" : metaData.getString("SF_CHANNEL_ID", "");
    onlineUser = new SFOnlineUser(productCode, channelId, channelUserId, token);
    return onlineUser;
  }

  public static SFOnlineUser getOnlineUser() {
    return onlineUser;
  }
}
