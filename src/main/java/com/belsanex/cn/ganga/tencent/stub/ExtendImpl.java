/*
 * Takes role data and keyed commands from the host: the role name is kept in a static field, and
 * the key bbs posts a BbsRunnable to the main thread to open the forum.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUtils;

public final class ExtendImpl implements IExtend {
  
  /**
   * Holds the last gamePlayerName passed to setRoleData, not the player id, and stays "1" until
   * then.
   */
  public static String roleId="1";
  
  @Override
  public final void setRoleData(Context context, String serverId, String serverName,
      String gamePlayerId, String gamePlayerName, String gamePlayerLevel) {
      roleId = gamePlayerName;
  }
  
  @Override
  public final void setData(Context context, String key, Object value) {
    // 跳转至论坛
    if(key.equalsIgnoreCase("bbs")){
      IUtils.getMainHandler().post(new BbsRunnable(this));
    }
  }
  
}
