/*
 * Static helpers for the game: recursive directory deletion, MD5 hex digests, conversion between
 * JSON text, JSONObject and string maps, logging gated by Cfg.isLogOpen, and toasts through the
 * activity stored by setContext. showTips needs setContext to have run first.
 */
package org.ixtanix.utils;

import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public static Cocos2dxActivity context; 
	
	public static void deleteDir(String url) {
        // Logged with Log.e directly, so the path shows even when Cfg.isLogOpen is false.
        Log.e("--GameLog--", url);
        File dir = new File(url);
        deleteDirWithFile(dir);
    } 
 
    /**
     * Deletes files, then recurses into subfolders, then removes the directory once it is empty.
     * A directory whose contents can't be listed is skipped.
     */
    public static void deleteDirWithFile(File dir) {
        // Null, missing or plain-file arguments do nothing.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;        
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
        	Log.e("--GameLog--", file.getPath());
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory()) 
            	deleteDirWithFile(file); // 递规的方式删除文件夹
        }
        // delete returns false for a directory that still has entries, and the result is ignored,
        // so a directory with an undeletable child stays.
        dir.delete();// 删除目录本身        
    }
    
	public static String getMD5(String val) {
		try { 
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Any failure, including a null val, is rethrown wrapped in RuntimeException.
			byte[] m = md5.digest(val.getBytes("utf-8"));  

			// A 16-byte MD5 digest becomes 32 lowercase hex characters.
			return toHex(m); 
		} catch (Exception e) { 
			throw new RuntimeException(e); 
		} 
	} 
	
	public static HashMap<String, String> json2Map(String str) {
		// Malformed text yields an empty map, since string2Json falls back to an empty object.
		JSONObject json = string2Json(str);
		return json2Map(json);
	}
	
	public static HashMap<String, String> json2Map(JSONObject js) {
		HashMap<String, String>  map = new HashMap<String, String>();
		Iterator<String> keys = js.keys();   
		
		while(keys.hasNext()) {
			try {
				String key = keys.next(); 
			    // Every value is stringified: nested objects become JSON text, 3 becomes "3", and
			    // JSON null becomes "null".
			    String value = js.get(key).toString(); 
			    map.put(key, value);
			} catch(JSONException e) {
				log("error json to map");
			} 		    
		}	 		
		
		return map;
	};
	
	public static String json2String(JSONObject js) {
		return js.toString();
	}
	
	public static void log(String str) {
		if (Cfg.isLogOpen) {
			Log.e("--GameLog--", str);
		}
	} 
	
	public static void setContext(Cocos2dxActivity context2) {
		context = context2;
	}

	public static void showTips(String tips) {
		// Needs setContext first; Toast.makeText must also be called on a thread with a Looper.
		Toast.makeText(context, tips, Toast.LENGTH_LONG).show(); 
	};
	 
	public static JSONObject string2Json(String str) {
		JSONObject json;

		try {
			// Any exception, including null input, returns an empty JSONObject instead.
			json = new JSONObject(str);
		} catch (Exception e) {
			log("error json string");
			json = new JSONObject();
		}

		return json;
	}
	 
	private static String toHex(byte[] buffer) {  
		      StringBuilder sb = new StringBuilder(buffer.length * 2);  
		      char[] HEX_DIGITS = "0123456789abcdef".toCharArray();  
		      for (int i = 0; i < buffer.length; ++i) {  
		           // The & 0x0f removes sign extension. For example, byte 0xAB (-85) >> 4 is -6,
		           // and masking gives 0xA, so the output is "a" then "b".
		           sb.append(HEX_DIGITS[(buffer[i] >> 4) & 0x0f]);  
		           sb.append(HEX_DIGITS[buffer[i] & 0x0f]);  
		      }  
		      return sb.toString();  
	} 
}
