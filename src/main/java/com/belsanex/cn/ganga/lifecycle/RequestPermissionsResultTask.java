package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.LogMessages;

/**
 * Forwards onRequestPermissionsResult to the handler of the given activity; failures are only logged.
 */
final class RequestPermissionsResultTask implements Runnable {
   
    private LifecycleDispatcher owners;
    private final Activity activity;
    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;
    
    RequestPermissionsResultTask(LifecycleDispatcher owners, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.owners = owners;
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
   
    @Override
    public final void run() {
        try {
            Log.w(owners.logTag, IUtils.bytesToString(LogMessages.requestPermissionsResultLog));
            // Passes the arrays as the task received them; if the caller changes them before the
            // task runs, the handler sees the changed contents.
            LifecycleDispatcher.access$3000(owners, activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        } catch (Exception e) {
            // Only logs the failure; the permission result is not delivered again.
            Log.w(owners.logTag, new StringBuilder(String.valueOf(IUtils.bytesToString(LogMessages.requestPermissionsResultLog))).append(" e = ").append(e.toString()).toString());
        }
    }

}
