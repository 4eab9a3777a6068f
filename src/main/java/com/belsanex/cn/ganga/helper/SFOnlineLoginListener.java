package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
  void onLoginSuccess(SFOnlineUser user, Object data);

  void onLoginFailed(String msg, Object data);

  /**
   * The tests pass "Loginout" as data on logout.
   */
  void onLogout(Object data);
}
