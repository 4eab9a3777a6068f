/*
 * Treats backing out of the exit dialog as declining to exit: the dialog is dismissed and the
 * listener gets onSDKExit(false). The ExiterImpl argument is not stored.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.DialogInterface;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitCancelListener implements DialogInterface.OnCancelListener {

  private final SFOnlineExitListener softExitListener;
  ExitCancelListener(ExiterImpl exiterImpl, SFOnlineExitListener softExitListener){
    this.softExitListener = softExitListener;
  }
  
  public final void onCancel(DialogInterface dialog) {
    dialog.dismiss();
    this.softExitListener.onSDKExit(false);
  }
}
