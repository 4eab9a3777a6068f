package com.belsanex.cn.ganga.base;

import android.os.Handler;
import android.os.Looper;

public final class IUtils {
  /**
   * Turns bytes into a String with the platform default charset.
   */
  public static String bytesToString(byte[] bytes) {
    return new String(bytes);
  }

  public static Handler getMainHandler() {
    // Each call makes a new Handler, and all of them post to the main thread's queue.
    return new Handler(Looper.getMainLooper());
  }
}
