/*
 * Freezes the arguments of one permission-result callback in final fields so it can be replayed
 * when run. It logs under the dispatcher's tag, then hands the request code, permissions and grant
 * results unchanged to the handler that LifecycleDispatcher.handlerOf returns for the activity.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.LogMessages;

/**
 * Forwards onRequestPermissionsResult to the handler of the given activity; failures are only logged.
 */
final class RequestPermissionsResultTask implements Runnable {
   
    private LifecycleDispatcher dispatcher;
    private final Activity activity;
    private final int requestCode;
    /**
     * Both arrays are stored as passed, so changes the caller makes to them before run are what
     * the handler sees.
     */
    private final String[] permissions;
    private final int[] grantResults;
    
    RequestPermissionsResultTask(LifecycleDispatcher dispatcher, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
   
    @Override
    public final void run() {
        try {
            Log.w(dispatcher.logTag, IUtils.bytesToString(LogMessages.requestPermissionsResultLog));
            LifecycleDispatcher.handlerOf(dispatcher, activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        } catch (Exception e) {
            // Only Exception is caught: the failure is logged with its text, and the task ends
            // normally without notifying the handler again.
            Log.w(dispatcher.logTag, IUtils.bytesToString(LogMessages.requestPermissionsResultLog) + " e = " + e.toString());
        }
    }

}
