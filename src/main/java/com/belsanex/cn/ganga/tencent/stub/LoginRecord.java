/*
 * Saves and reads the last login platform as a JSON object with one platform field, in
 * loginrecord.dat under the app's files directory. writePlatform replaces the whole file.
 * readPlatform parses it back, and LoginActivity compares that value with the SDK's stored login.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

final public class LoginRecord {
  private static String platformKey = "platform";

  public static int readPlatform(Context context) {
    FileInputStream fis = null;
    // -1 is returned when the file is missing, unreadable or not JSON, or lacks the platform key;
    // all such errors are swallowed.
    int platform = -1;
    String path = context.getFilesDir().getAbsolutePath();
    try {
      File dir = new File(path);
      // Creating the directory cannot create the file, so a first read on a new install still
      // yields -1.
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File file = new File(path, "loginrecord.dat");
      fis = new FileInputStream(file);

      int length = (int) file.length();
      byte[] buffer = new byte[length];
      fis.read(buffer);
      String extra = new String(buffer, "utf-8");

      JSONObject json = new JSONObject(extra);
      if (json.has(platformKey)) {
        platform = json.getInt(platformKey);
      }
    } catch (Throwable e) {
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return platform;
  }

  public static void writePlatform(Context context, int platform) {
    FileOutputStream fos = null;
    String path = context.getFilesDir().getAbsolutePath();
    File file = new File(path, "loginrecord.dat");
    try {
      if (!file.exists()) {
        file.createNewFile();
      }

      JSONObject json = new JSONObject();
      json.put(platformKey, platform);
      // false truncates, so the previous record is replaced rather than added to; a failed write
      // is swallowed and gives no signal.
      fos = new FileOutputStream(file, false);
      fos.write(json.toString().getBytes("utf-8"));
    } catch (Throwable e) {
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
