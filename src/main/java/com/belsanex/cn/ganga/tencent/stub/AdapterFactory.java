/*
 * Hands out the Tencent implementations of the host's adapter interfaces. Each one is created on
 * its first request and the same object is returned afterwards. Every factory instance keeps its
 * own set, so two factories yield two separate chargers, stubs, exiters, user managers and
 * extends.
 */
package com.belsanex.cn.ganga.tencent.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {

  private ChargerImpl chargerImpl;

  private ActivityStubImpl activityStubImpl;

  private ExiterImpl exiterImpl;

  private TencentUserManager userManagerImpl;
  
  private ExtendImpl extend;

  public ICharger charger() {
    if (this.chargerImpl == null) {
      this.chargerImpl = new ChargerImpl();
    }
    return this.chargerImpl;
  }

  public IActivityStub activityStub() {
    if (this.activityStubImpl == null) {
      this.activityStubImpl = new ActivityStubImpl();
    }
    return this.activityStubImpl;
  }

  public IExiter exiter() {
    if (this.exiterImpl == null) {
      this.exiterImpl = new ExiterImpl();
    }
    return this.exiterImpl;
  }

  /**
   * Returns a TencentUserManager, the class whose static login listener LoginActivity reports to.
   */
  public IUserManager userManager() {
    if (this.userManagerImpl == null) {
      this.userManagerImpl = new TencentUserManager();
    }

    return this.userManagerImpl;
  }

  @Override
  public IExtend extend() {
    if(this.extend == null){
      this.extend = new ExtendImpl();
    }
    return this.extend;
  }
}
