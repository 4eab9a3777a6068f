/*
 * Shows a long toast on the UI thread, first cancelling and clearing the one held in
 * SdkUtils.toast so that at most one of these toasts is visible at a time.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {


    private final Activity activity;
    private final String message;

    ToastRunnable(final Activity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (SdkUtils.toast != null) {
            SdkUtils.toast.cancel();
            SdkUtils.toast = null;
        }
        SdkUtils.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        SdkUtils.toast.show();
    }
}
