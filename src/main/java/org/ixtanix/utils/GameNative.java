/*
 * Bridges native Android code and the Cocos2d-x JavaScript layer. Login, pay, share,
 * return-to-start and raw-message events are built into JS statement strings and posted as
 * Messages to a Handler. The Handler hands each statement to the GL thread, where
 * Cocos2dxJavascriptJavaBridge evaluates it. The class also reports device and app state (memory,
 * network type, version, manifest metadata) through the stored activity. setContext must run
 * first: it stores the activity used by every query and by executeJs, and it reads the channel
 * from the UMENG_CHANNEL metadata, defaulting to "test".
 */
package org.ixtanix.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameNative {
	// 联网方式
	public static final int CONNECT_NONE = 0;
	public static final int CONNECT_WIFI = 1;
	public static final int CONNECT_MOBILE = 2;
	public static final int CONNECT_OTHER = 3;
	// 回调消息类型
	public static final int NATIVE_STATE_MSG = 19;
	public static final int NATIVE_STATE_LOGIN = 20;
	public static final int NATIVE_STATE_PAY = 21;
	public static final int NATIVE_STATE_BEGIN = 22;
	public static final int NATIVE_STATE_VIDEO = 23;
	public static final int NATIVE_STATE_SHARE = 24;

	/**
	 * Activity stored by setContext; every system-service query and executeJs dereference it.
	 */
	public static Cocos2dxActivity context;  
	/**
	 * Null until setContext; nativePay calls equals on it, so it needs setContext first.
	 */
	public static String CUR_CHANNEL;

	/**
	 * The no-argument Handler binds to the Looper of the thread that first initialises GameNative,
	 * so that thread must have a Looper.
	 */
	private static Handler nativeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) { 
            // Messages with any other what value are dropped, and obj must be a String holding a
            // JS statement.
            switch (msg.what) {  
            case NATIVE_STATE_MSG:  
            case NATIVE_STATE_LOGIN:  
            case NATIVE_STATE_PAY:   
            case NATIVE_STATE_BEGIN:   
            case NATIVE_STATE_VIDEO:   
            case NATIVE_STATE_SHARE:   
            	executeJs((String)msg.obj); 
                break;  
            }  
        }  
    };
    
	private static void executeJs(final String js) { 
    	Utils.log("executeJs " + js);  
        // Evaluation is queued onto the Cocos2d-x GL thread rather than run on the handler's
        // thread.
        context.runOnGLThread(new Runnable() { 
            @Override 
            public void run() {  
            	Cocos2dxJavascriptJavaBridge.evalString(js);  
            } 
        }); 
    } 

	public static int getAvailMemory() {// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, so this returns KiB. For example, 2147483648 bytes becomes
		// 2097152.
		return (int) (mi.availMem / 1024);
	}

	public static String getChannel() {
		return CUR_CHANNEL;
	}

	public static int getConnectionType() {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();
		// No active network, or one not connected, gives CONNECT_NONE. Any type other than wifi or
		// mobile gives CONNECT_OTHER.
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) { // WIFI网络
				return CONNECT_WIFI;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动网络
				return CONNECT_MOBILE;
			} else { // 其他
				return CONNECT_OTHER;
			}
		}
		return CONNECT_NONE;
	}

	public static String getManifestInfo(String key, String defVal) {
		try {
			String ret = defVal;
			// Any exception returns defVal. That includes a manifest without meta-data, where
			// metaData is null.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				// Bundle.getString yields null for a missing key or a non-string value, which
				// keeps defVal.
				String res = appInfo.metaData.getString(key);

				if (res != null) {
					ret = res.trim();
				}
			}

			return ret;
		} catch (Exception e) {
			return defVal;
		}
	}

	public static boolean getNetWorkIsUsefull() {// 判断网络是否可用
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		// This tests isAvailable rather than isConnected, so it can disagree with
		// getConnectionType.
		if (cm.getActiveNetworkInfo() != null) {
			available = cm.getActiveNetworkInfo().isAvailable();
		}
		return available;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static int getTotalMemory() {// 获取android总内存
		// Below Jelly Bean totalMem cannot be read, and 1 is returned.
		int totalMemory = 1;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			totalMemory = (int) (mi.totalMem / 1024);
		}

		return totalMemory;
	}

	public static int getUsedMemorySize() {// 获取android当前已使用内存
		long freeSize = -1;
		long totalSize = -1;
		try {
			Runtime rt = Runtime.getRuntime();
			freeSize = rt.freeMemory();
			totalSize = rt.totalMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Measures this process's Java heap, not device RAM, in MiB. For example, 64 MiB total and
		// 16 MiB free gives 48. If the Runtime calls threw, both values stay -1 and the result is
		// 0.
		return (int) ((totalSize - freeSize) / (1024 * 1024));
	}
	
	public static int getVersionCode() {
		// Stays -1 when the package info cannot be found.
		int versionCode = -1;

		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Utils.log("can not get version code");
		}

		return versionCode;
	}

	public static String getVersionName() {
		String versionName = "";

		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Utils.log("can not get version name");
		}

		return versionName;
	}
	
	/**
	 * The caller builds the Message, and it is sent without the delay the helpers below use.
	 */
	public static void nativeCallback(Message msg) {  
		nativeHandler.sendMessage(msg);  
    }  

	public static void nativeLogin(int types, String username, String des) { 
		// For example, types 1 with username a"b gives NativeFunc.onLoginCallback(1,"a\"b",...);.
		final String js = "NativeFunc.onLoginCallback(" + types + "," + nativeString(username) + "," + nativeString(des) + ");";
		Message msg = new Message();
		msg.what = NATIVE_STATE_LOGIN; 
		msg.obj = js;  
		// Login is posted immediately; pay, share, begin and raw messages wait at least 100 ms.
		nativeHandler.sendMessage(msg); 
	}
	
	public static void nativeMsg(final String js) {    
		Message msg = new Message();
		msg.what = NATIVE_STATE_MSG; 
		msg.obj = js;  
		nativeHandler.sendMessageDelayed(msg, 100);   
    } 
	
	public static void nativePay(int types, String orderid) {     
        final String js = "NativeFunc.onPayCallback(" + types + "," + nativeString(orderid) + ");"; 
        Message msg = new Message();
        msg.what = NATIVE_STATE_PAY; 
        msg.obj = js;  
        
        // One specific channel waits 600 ms; every other channel waits 100 ms.
        if (GameNative.getChannel().equals("oppo")) { // OPPO 渠道延迟更久
        	nativeHandler.sendMessageDelayed(msg, 600);
        } else {
        	nativeHandler.sendMessageDelayed(msg, 100); 
        }
    }  
	
	public static void nativeShare(int types) {     
        final String js = "NativeFunc.onShareCallback(" + types + ");"; 
        Message msg = new Message();
        msg.what = NATIVE_STATE_SHARE; 
        msg.obj = js; 
        nativeHandler.sendMessageDelayed(msg, 100);
    }  
	
	public static String nativeString(String str){
		if (str == null) {
			// String concatenation turns null into the text null, so JS receives the string
			// literal "null", not a null value.
			return "\"" + str + "\"";
		}
		// 转义后作为 JS 字符串字面量
        return "\"" + str.replace("\\", "\\\\").replace("\"", "\\\"")
        		.replace("\n", "\\n").replace("\r", "\\r") + "\"";
    } 
	
	public static void nativeToBegin() {  
		final String js = "NativeFunc.toBeginLayer();";  
		Message msg = new Message();
		msg.what = NATIVE_STATE_BEGIN; 
		msg.obj = js;  
		nativeHandler.sendMessageDelayed(msg, 100);
    }  

	public static void setContext(Cocos2dxActivity context2) {
		context = context2;

		// The channel is read after the activity is stored because getManifestInfo uses it.
		CUR_CHANNEL = getManifestInfo("UMENG_CHANNEL", "test");
	}
}
