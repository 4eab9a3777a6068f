package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
  /**
   * The server comes first, then the player. SFOnlineHelper.setRoleData reorders its arguments to
   * match.
   */
  void setRoleData(Context context, String serverId, String serverName, String gamePlayerId,
      String gamePlayerName, String gamePlayerLevel);

  void setData(Context context, String key, Object value);
}
