/*
 * Holds the dispatcher, the activity and the delivered intent until run, then logs a warning under
 * the dispatcher's tag. It looks up the handler with LifecycleDispatcher.handlerOf and passes the
 * intent on.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.LogMessages;

/**
 * Forwards onNewIntent to the handler of the given activity; failures are only logged.
 */
final class NewIntentTask implements Runnable{
   
    private LifecycleDispatcher dispatcher;
    private final Activity activity;
    private final Intent intent;
    
    NewIntentTask(LifecycleDispatcher dispatcher, Activity activity, Intent intent) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.intent = intent;
    }
    
    @Override
    public final void run() {
        try {
            Log.w(dispatcher.logTag, IUtils.bytesToString(LogMessages.newIntentLog));
            LifecycleDispatcher.handlerOf(dispatcher, activity).onNewIntent(activity, intent);
        } catch (Exception e) {
            // Nothing is rethrown: a failure in the handler lookup or in the call is logged with
            // its toString, and the thread running the task carries on.
            Log.w(dispatcher.logTag, IUtils.bytesToString(LogMessages.newIntentLog) + " e = " + e.toString());
        }
    }
}
