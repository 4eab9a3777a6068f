package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the host activity's lifecycle.
 */
public interface IActivityStub {
  void applicationInit(Activity context);

  void applicationDestroy(Activity context);

  void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

  void onCreate(Activity activity);

  void onDestroy(Activity activity);

  void onPause(Activity activity);

  void onRestart(Activity activity);

  void onResume(Activity activity);

  void onStop(Activity activity);

  /**
   * Unlike the other callbacks, this one gets only the new intent and no activity.
   */
  void onNewIntent(Intent intent);
}
