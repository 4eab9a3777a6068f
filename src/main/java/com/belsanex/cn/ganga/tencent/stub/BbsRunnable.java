/*
 * Opens the forum feature of YSDK's immersive icon after re-running YSDKApi.onCreate on the
 * activity ActivityStubImpl last received. ExtendImpl posts it to the main thread.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;

final class BbsRunnable implements Runnable {

  BbsRunnable(ExtendImpl extend) {
  }

  public final void run() {
    Log.e("sfwarning", "use bbs");
    YSDKApi.onCreate(ActivityStubImpl.getCurrentActivity());
    ImmersiveIconApi.getInstance().performFeature("bbs");
  }
}
