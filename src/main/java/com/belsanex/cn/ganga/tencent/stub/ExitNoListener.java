/*
 * Handles the exit dialog's cancel button by dismissing the dialog and reporting onSDKExit(false),
 * the same result as backing out of it.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.DialogInterface;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitNoListener implements DialogInterface.OnClickListener {
  
  private final SFOnlineExitListener softExitListener;
  ExitNoListener(ExiterImpl exiterImpl, SFOnlineExitListener softExitListener){
    this.softExitListener = softExitListener;
  }
  
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    this.softExitListener.onSDKExit(false);
  }
}
