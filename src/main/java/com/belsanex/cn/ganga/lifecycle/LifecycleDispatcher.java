package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.belsanex.cn.ganga.base.IUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands an activity's configuration changes, new intents and permission results to the handler
 * registered for that activity, each as a task on the main thread.
 */
public final class LifecycleDispatcher {

  public interface LifecycleHandler {
    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
        int[] grantResults);
  }

  /**
   * The tag the dispatch tasks log under. The test reads their logs by it.
   */
  final String logTag;

  /**
   * The keys are weak, so an activity that is gone drops its handler without being unregistered.
   */
  private final Map<Activity, LifecycleHandler> handlers = new WeakHashMap<Activity, LifecycleHandler>();

  public LifecycleDispatcher(String logTag) {
    this.logTag = logTag;
  }

  public void register(Activity activity, LifecycleHandler handler) {
    // A second register for the same activity replaces the first. A null handler is stored as
    // well.
    handlers.put(activity, handler);
  }

  static LifecycleHandler handlerOf(LifecycleDispatcher dispatcher, Activity activity) {
    // Returns null for an activity that was never registered. The test shows that task then logs a
    // NullPointerException.
    return dispatcher.handlers.get(activity);
  }

  public void dispatchConfigurationChanged(Activity activity, Configuration configuration) {
    // The task is posted, never run inline. Even a call from the main thread runs after the
    // current task.
    IUtils.getMainHandler().post(new ConfigurationChangedTask(this, activity, configuration));
  }

  public void dispatchNewIntent(Activity activity, Intent intent) {
    IUtils.getMainHandler().post(new NewIntentTask(this, activity, intent));
  }

  public void dispatchRequestPermissionsResult(Activity activity, int requestCode,
      String[] permissions, int[] grantResults) {
    IUtils.getMainHandler().post(
        new RequestPermissionsResultTask(this, activity, requestCode, permissions, grantResults));
  }
}
