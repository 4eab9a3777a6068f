/*
 * Runs a Tencent YSDK login in the QQ or WeChat mode named by the 'login' intent extra. It first
 * tries to reuse the SDK's stored login record, and otherwise starts a fresh login on that
 * platform. selectLoginMode picks the platform. autoLogin checks the SDK record against the
 * platform saved by LoginRecord and reports success to TencentUserManager's login listener, which
 * also receives every failure. The activity closes itself on its second onResume, when any
 * activity result arrives, or right after a reused login succeeds.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.tencent.stub.LocalAccountClickListener;
import com.belsanex.cn.ganga.tencent.stub.LoginRecord;
import com.belsanex.cn.ganga.tencent.stub.PullAccountClickListener;
import com.belsanex.cn.ganga.tencent.stub.SdkUtils;
import com.belsanex.cn.ganga.tencent.stub.TencentUserManager;
import com.belsanex.cn.ganga.tencent.stub.UserEventListener;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

public class LoginActivity extends Activity {
	/**
	 * platform, userId and sessionId are filled by autoLogin from the YSDK login record.
	 */
	private int platform = 0;
	private String userId = "";
	private String sessionId = "";
	/**
	 * Static, so it survives across instances: the first onResume sets it and the second one,
	 * after returning from the login app, finishes the activity and resets it; onDestroy resets it
	 * too.
	 */
	private static boolean created = false;
	private String mode = "";
	private static final String TAG = "txgamecoin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// The 'login' extra must be present, because selectLoginMode calls equalsIgnoreCase on it
		// directly.
		mode = intent.getStringExtra("login");
		// Sets up the SDK for this activity before selectLoginMode reads its login record or
		// starts a login.
		YSDKApi.onCreate(this);
		selectLoginMode(mode);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YSDKApi.handleIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		YSDKApi.onActivityResult(requestCode, responseCode, intent);
		Log.e(TAG, "QQLoginActivity: onActivityResult");
		// Any result that returns to this screen ends it, whatever the request code.
		this.finish();
	}

	/**
	 * Offers a choice between the local account and the pulled-up account, and gives each button
	 * its own new UserEventListener.
	 */
	public void showDiffLogin(Activity context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("异账号提示");
		dialog.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
		dialog.setPositiveButton("本地账号", new LocalAccountClickListener(new UserEventListener()));
		dialog.setNeutralButton("拉起账号", new PullAccountClickListener(new UserEventListener()));
		dialog.show();
	}

	public boolean isPlatformInstalled(Activity context, int platform) {
		boolean installed = false;
		if (YSDKApi.isPlatformInstalled(ePlatform.getEnum(platform))) {
			installed = true;
		} else {
			// Platform 2 gets the WeChat message and any other value gets the QQ one.
			SdkUtils.showMessage(context, platform == 2 ? "请先安装微信客户端，然后登录该游戏"
					: "请先安装手机QQ客户端，然后登录该游戏");
		}
		return installed;
	}

	private void selectLoginMode(String mode) {
		Log.e(TAG, mode);
		if (mode.equalsIgnoreCase("Loginwx")) {
			if (isPlatformInstalled(this, 2)) {
				if (!this.autoLogin("Loginwx")) {
					Log.e(TAG, "do login " + mode);
					YSDKApi.login(ePlatform.WX);
				}
			} else {
				// Without WeChat installed, the listener gets a failure and no login starts.
				TencentUserManager.getLoginListener().onLoginFailed("未安装微信",
						"Login");
			}
		} else if (mode.equalsIgnoreCase("Login")) {
			if (!this.autoLogin("Login")) {
				YSDKApi.login(ePlatform.QQ);
			}
		} else {
			TencentUserManager.getLoginListener().onLoginFailed(
					"登陆模式错误 : " + mode, "Login");
		}
	}

	/**
	 * Returns true only after it has already reported a login success, and false tells
	 * selectLoginMode to start a fresh login. Example: the saved platform is 2 and the record has
	 * ret 0, platform 2 and a non-empty open_id; mode Loginwx then sends success and finishes,
	 * while mode Login with the same record returns false.
	 */
	private boolean autoLogin(String loginMode) {
		boolean result = true;
		// readPlatform returns -1 when no record file can be read, so a stored SDK record then
		// fails the platform match and is logged out.
		int loginPlatform = LoginRecord.readPlatform(this);
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		// Marks the stored login as kept up front; the check below clears the flag when the record
		// cannot be reused.
		TencentUserManager.setStoredLoginKept(true);

		Log.e(TAG, "autoLogin : #ret=" + ret.ret + " #platform="
				+ ret.platform + " #loginPlatform=" + loginPlatform);

		// Drop a failed record or one from a platform other than the saved one
		if (ret.ret != 0
				|| (ret.ret == 0 && ret.platform != loginPlatform)) {
			YSDKApi.logout();
			TencentUserManager.setStoredLoginKept(false);
		}
		this.platform = ret.platform;
		this.userId = ret.open_id;
		// The session id is the access token and the platform joined by '##' and Base64-encoded in
		// URL-safe form, e.g. token abc on platform 1 becomes the encoding of 'abc##1'.
		this.sessionId = Base64.encodeBase64URLSafeString((ret
				.getAccessToken() + "##" + ret.platform).getBytes());

		// Reuse needs the kept flag, a non-empty open id and session id, and a record platform
		// that matches the mode: 2 for Loginwx, 1 for Login.
		if (!TencentUserManager.isStoredLoginKept() || this.userId.isEmpty()
				|| this.sessionId.isEmpty() || 
			!((this.platform == 2
						&& loginMode
								.equalsIgnoreCase("Loginwx")) 
					|| (this.platform == 1 && loginMode
						.equalsIgnoreCase("Login")))) {
			result = false;
		} else {
			SFOnlineUser onlineUser = ISFOnlineUserHoloder.createUser(
					this, userId, this.userId, this.sessionId);
			TencentUserManager.getLoginListener()
					.onLoginSuccess(onlineUser, "Login");
			this.finish();
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "Login onResume");
		if (!created) {
			created = true;
		} else {
			created = false;
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before its second resume must not close the next one.
		created = false;
	}
}
