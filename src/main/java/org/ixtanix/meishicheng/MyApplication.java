/*
 * Application subclass whose onCreate only runs the SFOnlineApplication startup.
 */
package org.ixtanix.meishicheng;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;

public class MyApplication extends SFOnlineApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
