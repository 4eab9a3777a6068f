package com.belsanex.cn.ganga.base;

/**
 * Gives the parts of one channel adapter.
 */
public interface IAdapterFactory {
  ICharger charger();

  IActivityStub activityStub();

  /**
   * This may return null. SFOnlineHelper.exit then calls onNoExiterProvide.
   */
  IExiter exiter();

  IUserManager userManager();

  IExtend extend();
}
