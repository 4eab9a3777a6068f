/*
 * Helpers shared by the stub: a logged toast message, a lowercase hex SHA-1 digest for payment
 * signatures, and a lookup of the icon asset. The asset manager and root asset list are cached in
 * statics on first use, and the current toast lives in a static field that ToastRunnable replaces.
 */
package com.belsanex.cn.ganga.tencent.stub;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SdkUtils {

    static Toast toast;
    private static String[] assetNames;
    private static AssetManager assetManager;

    /**
     * Logs the content under the sdkDemo tag, then posts a ToastRunnable through runOnUiThread so
     * the toast is always created on the UI thread.
     */
    public static final void showMessage(final Activity activity, final String content) {
        String debugTag = null;
        String releaseTag = null;
        String tag = releaseTag;
        if (tag == null) {
            tag = debugTag;
        }

        if ("w".equals(tag)) {
            Log.w("sdkDemo", content);
        } else if ("e".equals(tag)) {
            Log.e("sdkDemo", content);
        } else {
            Log.d("sdkDemo", content);
        }

        activity.runOnUiThread(new ToastRunnable(activity, content));
    }

    public static String sha1Hex(String clearString) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(clearString.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer buffer = new StringBuffer();
            // Each byte is masked to 0-255 and padded to two digits, so 0x0a becomes "0a" and the
            // 20-byte digest gives 40 hex characters.
            for (int i = 0; i < bytes.length; i++) {
                String temp = Integer.toHexString(bytes[i] & 0xff);
                if (temp.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(temp);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static InputStream openIconStream(Activity activity) {
        InputStream icon = null;

        // The first caller's activity supplies the asset manager and root listing, which later
        // calls reuse; a failed listing leaves assetNames null, so the next call tries again.
        if (assetManager == null) {
            assetManager = activity.getAssets();
        }

        if (assetNames == null) {
            try {
                assetNames = assetManager.list("");
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e("sfwarning", "CionImage get Failed");
                return null;
            }
        }

        // 查找图标文件，找不到时返回 null
        int position = 0;
        while(position < assetNames.length && !assetNames[position].equalsIgnoreCase("txgamecion.png")){
            position++;
        }
        if(position >= assetNames.length){
            Log.e("sfwarning", "CionImage get Failed");
            return null;
        }

        try {
            icon = assetManager.open(assetNames[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return icon;
    }
}
