package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the SDK server named by the manifest setting SF_SERVER_URL: an HTTP POST whose
 * body is the command (4 bytes, big-endian) and the packet; the reply's body is the answering
 * command and its data. The request runs off the main thread; the listener is called on it.
 */
public class ComReq {

  /**
   * responseCmd is the command the reply must start with. A reply starting with any other command
   * fails the request.
   */
  public void request(final Context context, final IPW packet, final int requestCmd,
      final int responseCmd, final IHttpListener listener) {
    new Thread(new Runnable() {
      public void run() {
        IPR reader = null;
        String message = null;
        try {
          // A missing meta-data block or SF_SERVER_URL throws here. The listener gets that as a
          // failure like any other.
          String url = context.getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
              .metaData.getString("SF_SERVER_URL");
          HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
          conn.setConnectTimeout(10000);
          conn.setReadTimeout(10000);
          conn.setDoOutput(true);
          conn.setRequestMethod("POST");
          DataOutputStream out = new DataOutputStream(conn.getOutputStream());
          // The 4-byte command goes ahead of the packet's bytes.
          out.writeInt(requestCmd);
          packet.writeTo(out);
          out.close();
          // Any status other than 200 is a failure, including the other 2xx codes.
          if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("http " + conn.getResponseCode());
          }
          InputStream in = conn.getInputStream();
          ByteArrayOutputStream body = new ByteArrayOutputStream();
          byte[] buffer = new byte[1024];
          int count;
          // read returns -1 at the end of the stream, so a read of 0 bytes does not end the loop.
          while ((count = in.read(buffer)) >= 0) {
            body.write(buffer, 0, count);
          }
          in.close();
          conn.disconnect();
          reader = new IPR(body.toByteArray());
          // On success the listener gets the reader placed just after these 4 bytes.
          int cmd = reader.readI32();
          if (cmd != responseCmd) {
            reader = null;
            message = "unexpected command " + cmd;
          }
        } catch (Exception e) {
          reader = null;
          message = e.toString();
        }
        // These are final copies so the main-thread task can capture them. Exactly one of result
        // and msg is non-null.
        final IPR result = reader;
        final String msg = message;
        IUtils.getMainHandler().post(new Runnable() {
          public void run() {
            listener.response(result != null, result, msg);
          }
        });
      }
    }).start();
  }
}
