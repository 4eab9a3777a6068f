/*
 * Asks the user in a dialog to confirm leaving the game. The confirm button, the cancel button and
 * backing out each report their answer to the given SFOnlineExitListener.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.app.AlertDialog;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class ExiterImpl implements IExiter {
  public final void exit(Activity activity, final SFOnlineExitListener softExitListener) {
    try {
      // With a null listener no dialog is shown and nothing is reported, and any error while
      // building or showing the dialog is swallowed.
      if (softExitListener != null) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("退出");
        dialog.setMessage("是否退出游戏？");
        dialog.setPositiveButton("确定", new ExitOkListener(this, softExitListener));
        dialog.setNegativeButton("取消", new ExitNoListener(this, softExitListener));
        dialog.setOnCancelListener(new ExitCancelListener(this, softExitListener));
        dialog.create().show();
      }
    } catch (Throwable t) {}
  }
}
