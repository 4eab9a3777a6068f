/*
 * Bridges the game to the SFOnline SDK through static state tied to one Activity; setContext must
 * run first because it stores the activity and runs sdkInit. sdkLogin, sdkPay and sdkExit post a
 * code to payHandler, which dispatches to loginhandle, payhandle or exitMessage; the first two
 * then call the SDK on the UI thread. Login and pay results come back through listeners that
 * report to GameNative.
 */
package org.ixtanix.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.ixtanix.utils.GameNative;
import org.ixtanix.utils.Utils;
import org.json.JSONObject;

public class SDKPay {
	private static Activity context = null;
	private static String userId = "";
	private static String token = "";

	/**
	 * Holds the order from the latest sdkPay and is replaced on each call; payhandle, the pay
	 * callbacks and sdkResume read it later.
	 */
	private static OrderInfo orderInfo = null;

	public static final int SDK_STATE_LOGIN = 10;
	public static final int SDK_STATE_PAY = 11;
	public static final int SDK_STATE_EXIT = 12;

	/**
	 * Makes sdkInit do its setup once per process, even when setContext is called again.
	 */
	private static boolean isInit = false;

	private static boolean loggedIn = false;
	private static String channelName = "yijie";
	private static String TAG = "hotpot";

	static LoginHelper helper = null;

	private static SFOnlinePayResultListener paycallback = new SFOnlinePayResultListener() {
		public void onFailed(String message) {
			Utils.log("onFailed " + message);
			// On the qq channel, a message equal to FAILED is reported with status 0, the same
			// status onSuccess sends; any other message, and every failure on other channels,
			// reports 1.
			if (GameNative.getChannel().equals("qq")) {
				if (message.equals("FAILED"))
					GameNative.nativePay(0, orderInfo.getProductId());
				else
					GameNative.nativePay(1, orderInfo.getProductId());
			} else
				GameNative.nativePay(1, orderInfo.getProductId());
		}

		public void onOderNo(String oderNo) {
			Utils.log("orderNo " + oderNo);
		}

		public void onSuccess(String message) {
			Utils.log("onSuccess " + message);
			GameNative.nativePay(0, orderInfo.getProductId());
		}
	};

	/**
	 * Created with no Looper argument, so handleMessage runs on the Looper of the thread that
	 * first initializes SDKPay.
	 */
	private static Handler payHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_STATE_LOGIN: {
				loginhandle();
				break;
			}
			case SDK_STATE_PAY: {
				payhandle();
				break;
			}
			case SDK_STATE_EXIT: {
				exitMessage();
				break;
			}
			}
		};
	};
	public static void exitMessage() {

		SFOnlineHelper.exit(context, new SFOnlineExitListener() {
			@Override
			public void onNoExiterProvide() {
				new AlertDialog.Builder(context)
				.setMessage("确定退出游戏？")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							context.finish();
							// finish() closes only the activity, so the process is killed as well.
							android.os.Process.killProcess(android.os.Process.myPid());
					}

				}).setNegativeButton("取消", null)
				.show();
			}

			@Override
			public void onSDKExit(boolean isExit) {
				if (isExit) {
					SFOnlineHelper.setData(context, "exitServer", "");
					context.finish();
				}
			}
		});

	}

	public static String getChannel() {
		return channelName;
	}

	/**
	 * Builds the query string passed to nativeLogin from the stored SFOnlineUser, URL-encoding
	 * each value as UTF-8; with no helper or user it shows a toast and returns null.
	 */
	private static String createLoginURL() throws UnsupportedEncodingException {
		if (helper == null || helper.getOnlineUser() == null) {
			Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
			return null;
		}

		SFOnlineUser onlineUser = helper.getOnlineUser();

		// For example, product code A B, channel 7, user u1 and token t=1 give
		// app=A+B&sdk=7&uin=u1&sess=t%3D1.
		return "app="
				+ URLEncoder.encode(onlineUser.getProductCode(), "utf-8")
				+ "&sdk="
				+ URLEncoder.encode(onlineUser.getChannelId(), "utf-8")
				+ "&uin="
				+ URLEncoder.encode(onlineUser.getChannelUserId(), "utf-8")
				+ "&sess="
				+ URLEncoder.encode(onlineUser.getToken(), "utf-8");
	}

	public static void loginhandle() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				SFOnlineHelper.login(context, "Login");
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	/**
	 * Calls SFOnlineHelper.pay on the UI thread with quantity 1 and getExtInfo as extra data,
	 * multiplying the price by 100, so productPrice 10 becomes 1000. An exception thrown here is
	 * caught and ignored, and then no pay result reaches GameNative.
	 */
	public static void payhandle() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				try{
				SFOnlineHelper.pay(context, orderInfo.getPrice() * 100, orderInfo.getProductName(), 1,
						orderInfo.getExtInfo(), "", paycallback);
				}
				catch (Exception e)
				{
					
				}
			}
		});
	}

	public static void sdkDestroy() {
		SFOnlineHelper.onDestroy(context);
	}

	public static void sdkExit() {
		toMessageUI(SDK_STATE_EXIT);
	}

	public static void sdkInit() {
		if (!isInit) {
			SFOnlineHelper.onCreate(context);

			helper = LoginHelper.instance();
			SFOnlineHelper.setLoginListener(context, new SFOnlineLoginListener() {
				@Override
				public void onLoginFailed(String msg, Object data) {
					Utils.log("onLoginFailed ");
					helper.setLogin(false);
				}

				@Override
				public void onLoginSuccess(SFOnlineUser user, Object data) {

					Utils.log("onLoginSuccess " + helper.isLogin());
					// A success that arrives while helper already reports a login clears the flag
					// and, outside the qq channel, sends the game back with nativeToBegin; nothing
					// else is reported.
					if (helper.isLogin()) {
						helper.setLogin(false);
						if (GameNative.getChannel().equals("qq")) {

						} else {
							GameNative.nativeToBegin();
						}
					} else {
						// First login: the user is stored before createLoginURL reads it back
						// through helper, then status 0, the channel user id and the query string
						// go to the game.
						helper.setOnlineUser(user);
						helper.setLogin(true);
						try {
							GameNative.nativeLogin(0, user.getChannelUserId(), createLoginURL());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onLogout(Object data) {
					Utils.log("onLogout ");
					helper.setLogin(false);
					GameNative.nativeToBegin();
				}
			});
			isInit = true;
		}
	}

	public static void sdkLogin() {
		Utils.log("sdkLogin ");
		toMessageUI(SDK_STATE_LOGIN);
	}

	public static void sdkLogin2() {
		Utils.log("sdkLogin 2");

		context.runOnUiThread(new Runnable() {
			public void run() {
					SFOnlineHelper.login(context, "Loginwx");
				
			}
		});
	}
	
	public static void sdkPause() {
		SFOnlineHelper.onPause(context);
	}

	/**
	 * Parses before posting, so payhandle reads this order.
	 */
	public static void sdkPay(String info) {
		// 充值 {"productPrice":10,"productCode":"TEST","productName":"xxx",
		// "productId":"xxx","uid":"1","roleName":"xxx",
		// "roleLevel":"1"}
		Utils.log("sdkPay " + info);
		orderInfo =  OrderInfo.parse(info) ;	
		toMessageUI(SDK_STATE_PAY);
	}

	public static void sdkRestart() {
		SFOnlineHelper.onRestart(context);
	}
	
	public static void sdkResume() {
		SFOnlineHelper.onResume(context);
		// On the uc channel, each resume while an order is stored reports status 0 for its product
		// id.
		if (GameNative.getChannel().equals("uc")) {
			if (orderInfo != null) {
				GameNative.nativePay(0, orderInfo.getProductId());
			}
		}
	}

	public static void sdkStop() {
		SFOnlineHelper.onStop(context);
	}

	public static void setContext(Activity val) {
		context = val;
		sdkInit();
	}

	public static void submitLevelup(String ranktype, String name, String level) {
		submitRole("levelup", ranktype, name, level,
				((System.currentTimeMillis()) / 1000) + "");
	}

	public static void submitLogin(String ranktype, String name,
			String reborns, String level) {

		SFOnlineHelper.setRoleData(context, ranktype, name, reborns, "1",
				"服务器");

		submitRole("createrole", ranktype, name, reborns, level);
		submitRole("enterServer", ranktype, name, reborns, level);

	}
	
	/**
	 * Maps arguments by position: ranktype becomes roleId, reborns becomes roleLevel and level
	 * becomes roleCTime, so submitLevelup sends its level as roleLevel and the current seconds as
	 * roleCTime. Any exception is swallowed, so nothing is sent and the caller is not told.
	 */
	public static void submitRole(String cmd, String ranktype, String name,
			String reborns, String level) {

		try {
			JSONObject obj = new JSONObject();
			obj.put("roleId", ranktype);
			obj.put("roleName", name);
			obj.put("roleLevel", reborns);
			obj.put("zoneId", "1");
			obj.put("zoneName", "服务器");
			obj.put("balance", "0");
			obj.put("vip", "1");
			obj.put("partyName", "无帮派");
			obj.put("roleCTime", level);
			obj.put("roleLevelMTime", "" + (System.currentTimeMillis()) / 1000);

			SFOnlineHelper.setData(context, cmd, obj.toString());
		} catch (Exception e) {

		}
	}

	public static void toMessageUI(int val) {
		payHandler.sendEmptyMessage(val);
	}

}
