/*
 * Captures the dispatcher, the activity and the new configuration at construction and replays them
 * when run, which can happen later than the callback that created the task. The dispatcher
 * supplies both the log tag and, through the static LifecycleDispatcher.handlerOf, the handler
 * that receives the call.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.LogMessages;

/**
 * Forwards onConfigurationChanged to the handler of the given activity; failures are only logged.
 */
final class ConfigurationChangedTask implements Runnable {
  
    private LifecycleDispatcher dispatcher;
    private final Activity activity;
    private final Configuration configuration;
    
    ConfigurationChangedTask(LifecycleDispatcher dispatcher, Activity activity, Configuration configuration) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.configuration = configuration;
    }
    
    @Override
    public final void run() {
        try {
            Log.w(dispatcher.logTag, IUtils.bytesToString(LogMessages.configurationChangedLog));
            LifecycleDispatcher.handlerOf(dispatcher, activity).onConfigurationChanged(activity, configuration);
        } catch (Exception e) {
            Log.w(dispatcher.logTag, IUtils.bytesToString(LogMessages.configurationChangedLog) + " e = " + e.toString());
        }
        
    }
}
