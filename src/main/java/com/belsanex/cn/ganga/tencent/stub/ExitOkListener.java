/*
 * Handles the exit dialog's confirm button by dismissing the dialog and reporting onSDKExit(true),
 * which leaves the actual exit to the listener.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.DialogInterface;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class ExitOkListener implements DialogInterface.OnClickListener {
  
  private final SFOnlineExitListener softExitListener;
  ExitOkListener(ExiterImpl exiterImpl, SFOnlineExitListener softExitListener){
    this.softExitListener = softExitListener;
  }
  
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    this.softExitListener.onSDKExit(true);
  }
}
