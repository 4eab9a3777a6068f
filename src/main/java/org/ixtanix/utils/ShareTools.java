/*
 * Shares an image to WeChat through its open SDK. setContext creates and registers the IWXAPI
 * client and switches the target scene to the timeline. share loads a bitmap, wraps it in an image
 * message with a JPEG thumbnail made by bmpToByteArray, and sends the request. Paths beginning
 * with "res" are loaded from APK assets; all others are loaded from the Cocos2d-x writable path.
 * setContext must run before share, since share uses the client and getImageFromAssetsFile uses
 * the stored activity.
 */
package org.ixtanix.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ShareTools {
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	// IWXAPI 是第三方app和微信通信的openapi接口
    private static IWXAPI api; 
    private static Activity context;
 // 目标应用对微信开放分享接口的最低等级
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Starts as the chat-session scene; setContext replaces it with the timeline, so every share
     * after setup targets the timeline.
     */
    private static int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    /**
     * 将位图裁成正方形并转换成Byte字节数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
    	// The side length is the smaller dimension. For example, a 150x80 bitmap gives an 80x80
    	// square, copied from the top-left corner because both rects start at 0,0.
    	int height = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();  
        int width = bmp.getHeight() > bmp.getWidth() ? bmp.getWidth() : bmp.getHeight();  
        
        // RGB_565 keeps no alpha, which JPEG output cannot store anyway.
        Bitmap squareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);  
        Canvas canvas = new Canvas(squareBitmap);  
  
        while (true) {  
            canvas.drawBitmap(bmp, new Rect(0, 0, width, height),  
                    new Rect(0, 0, width, height), null);  
            // With needRecycle true the source is recycled once drawn, so the caller must not use
            // it afterwards.
            if (needRecycle)  
            	bmp.recycle();  
            ByteArrayOutputStream output = new ByteArrayOutputStream();  
            // JPEG at quality 100; the square is recycled once its bytes are written.
            squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100,  
                    output);  
            squareBitmap.recycle();  
            byte[] bytes = output.toByteArray();  
            try {  
                output.close();  
                return bytes;  
            } catch (Exception e) {  
            }  
            height = bmp.getHeight();  
            width = bmp.getHeight();  
        }  
    }

    private static String buildTransaction(final String type)
    {
      // For example, "img" with a clock of 12345 gives "img12345"; a null type gives only the
      // timestamp.
      return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * 从assets目录中读取图片资源
     */
	private static Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened (the IOException is printed) or cannot be
		// decoded.
		Bitmap image = null;
		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}       
	
	public static void setContext (Activity context2) {	
		context = context2; 
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
	    api = WXAPIFactory.createWXAPI(context, APP_ID, false);		   
		// Passes the same APP_ID given to createWXAPI.
		api.registerApp(APP_ID);
		
		mTargetScene = SendMessageToWX.Req.WXSceneTimeline;	// 朋友圈
	}
	
	/**
	 * 分享图片
	 */
	public static void share(String shareStr) {		
		// Without WeChat installed the user gets a toast and nothing is sent.
		if (!api.isWXAppInstalled()) {
			Utils.showTips("微信未安装");
			return;
		} 
		
	    Log.d("cocos2d-x debug info", "file " + shareStr);
	    // 加载要分享的图片
	    
		Bitmap bitmap;
	    // indexOf == 0 means the path starts with "res".
	    if (shareStr.indexOf("res") == 0) {
	    	bitmap = ShareTools.getImageFromAssetsFile(shareStr);
	    } else {
	    	bitmap = BitmapFactory.decodeFile(Cocos2dxHelper.getCocos2dxWritablePath() + shareStr);
	    } 	   

	    WXImageObject imageObject = new WXImageObject(bitmap);
	    WXMediaMessage mediaMessage = new WXMediaMessage();
	    mediaMessage.mediaObject = imageObject;
	   
	    // The thumbnail is scaled to 150x80, then cut to 80x80 by bmpToByteArray.
	    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 80, true);
	    // The full bitmap is recycled only after the image object and the thumbnail have been
	    // built from it.
	    bitmap.recycle();
	    // true lets bmpToByteArray recycle the scaled thumbnail.
	    mediaMessage.thumbData = ShareTools.bmpToByteArray(thumbBitmap, true);  // 设置缩略图
	    
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction = buildTransaction("img");
	    req.message = mediaMessage; 
	    req.scene = mTargetScene;
	    api.sendReq(req);		
	}
}
