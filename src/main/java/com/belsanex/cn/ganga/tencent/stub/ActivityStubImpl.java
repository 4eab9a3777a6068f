/*
 * Forwards host activity lifecycle events to YSDKApi and keeps the activity last passed to
 * onCreate for later use, such as by BbsRunnable. onCreate registers a new UserEventListener
 * before the SDK's own onCreate. onDestroy kills the app process after notifying the SDK.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.tencent.ysdk.api.YSDKApi;

public final class ActivityStubImpl implements IActivityStub {

  /**
   * Set only by onCreate, and null until then.
   */
  private static Activity currentActivity = null;
  
  public final void applicationInit(Activity context) {}

  public final void applicationDestroy(Activity context) {}

  public final void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    Log.e("txgamecoin", "ActivityStubImpl: onActivityResult");
    YSDKApi.onActivityResult(requestCode, resultCode, data);
  }

  public final void onCreate(Activity activity) {
    Log.e("txgamecoin", "ActivityStubImpl: onCreate");
    currentActivity = activity;
    YSDKApi.setUserListener(new UserEventListener());
    YSDKApi.onCreate(activity);
  }

  public final void onDestroy(Activity activity) {
    YSDKApi.onDestroy(activity);
    // Ends the whole app process, so the host cannot continue after this activity is destroyed.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public final void onPause(Activity activity) {
    YSDKApi.onPause(activity);
  }

  public final void onRestart(Activity activity) {
    YSDKApi.onRestart(activity);
  }

  public final void onResume(Activity activity) {
    YSDKApi.onResume(activity);
  }

  public final void onStop(Activity activity) {
    YSDKApi.onStop(activity);
  }

  public final void onNewIntent(Intent intent) {
    
  }

  public static Activity getCurrentActivity(){
    return currentActivity;
  }
  

}
