package com.belsanex.cn.ganga.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.tencent.stub.LoginRecord;
import com.belsanex.cn.ganga.tencent.stub.SFExpandAdapter;
import com.belsanex.cn.ganga.tencent.stub.TencentUserManager;
import com.belsanex.cn.ganga.tencent.stub.UserEventListener;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixtanix.GameRun;
import org.ixtanix.meishicheng.AppActivity;
import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.GameNative;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives login through the Tencent adapter under Robolectric. events records, in order, what
 * reached the game's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppActivity app;
	private SFOnlineLoginListener gameListener;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		app = GameRun.start();
		// The adapter's own listener is kept so the wrapper can forward to it and tearDown can put
		// it back.
		gameListener = TencentUserManager.getLoginListener();
		SFOnlineHelper.setLoginListener(app, new SFOnlineLoginListener() {
			public void onLoginSuccess(SFOnlineUser user, Object data) {
				events.add("success " + user.getChannelUserId());
				gameListener.onLoginSuccess(user, data);
			}

			public void onLoginFailed(String msg, Object data) {
				events.add("failed " + msg);
				gameListener.onLoginFailed(msg, data);
			}

			public void onLogout(Object data) {
				events.add("logout " + data);
				gameListener.onLogout(data);
			}
		});
	}

	@After
	public void tearDown() {
		SFOnlineHelper.setLoginListener(app, gameListener);
		// Tests switch the channel, so qq is put back for the next test.
		GameNative.CUR_CHANNEL = "qq";
	}

	private void login(boolean wechat) {
		if (wechat) {
			// sdkLogin2 starts the WeChat login and sdkLogin starts the QQ one.
			SDKPay.sdkLogin2();
		} else {
			SDKPay.sdkLogin();
		}
		// Lets queued tasks and started screens run before the test checks anything.
		GameRun.idle();
		GameRun.follow(app);
	}

	private static UserLoginRet record() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return ret;
	}

	@Test
	public void qqLoginSendsTheLoginUrlToTheGame() {
		login(false);

		UserLoginRet ret = record();
		// The session is the access token plus ##1 for QQ, in URL-safe Base64 without padding.
		String sess = Base64.encodeBase64URLSafeString((ret.getAccessToken() + "##1").getBytes());
		// The game gets exactly one script. It holds code 0, the open id, and a query of app, sdk,
		// uin and sess.
		assertEquals("[NativeFunc.onLoginCallback(0,\"" + ret.open_id + "\",\"app=YOUR_PRODUCT_CODE"
				+ "&sdk=YOUR_CHANNEL_ID&uin=" + ret.open_id + "&sess=" + sess + "\");]",
				GameRun.scripts().toString());
		// The saved platform is 1 after a QQ login.
		assertEquals(1, LoginRecord.readPlatform(app));
	}

	@Test
	public void secondLoginReusesTheRecordOfItsPlatformOnly() {
		login(false);
		String token = record().getAccessToken();
		gameListener.onLogout("Loginout");
		events.clear();

		login(false);
		assertEquals("[success " + record().open_id + "]", events.toString());
		// The token is unchanged because the saved QQ record was reused rather than a fresh login
		// made.
		assertEquals(token, record().getAccessToken());

		// A record of the other platform is dropped and a fresh login starts.
		gameListener.onLogout("Loginout");
		// Writing platform 2 by hand makes the saved record belong to the other platform.
		LoginRecord.writePlatform(app, 2);
		login(false);
		assertFalse(token.equals(record().getAccessToken()));
		// The old record is dropped through a YSDK logout before the new login.
		assertTrue(GameRun.logs("YSDK").contains("logout"));

		// A QQ record is not reused for a WeChat login.
		GameRun.installApp("com.tencent.mm");
		gameListener.onLogout("Loginout");
		login(true);
		assertEquals(2, record().platform);
		assertEquals(2, LoginRecord.readPlatform(app));
	}

	@Test
	public void wechatLoginNeedsWechatOnly() {
		login(true);
		// Without WeChat the game gets a failure and the player sees a toast.
		assertEquals("[failed 未安装微信]", events.toString());
		assertEquals("请先安装微信客户端，然后登录该游戏", ShadowToast.getTextOfLatestToast());

		// The player backs out of a refused screen: whatever an earlier one left, the next
		// screens stay open for their login.
		Intent intent = new Intent(app, LoginActivity.class).putExtra("login", "Loginwx");
		Robolectric.buildActivity(LoginActivity.class, intent).setup().pause().stop().destroy();
		for (int i = 0; i < 2; i++) {
			ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
			assertFalse(screen.get().isFinishing());
			screen.pause().stop().destroy();
		}

		GameRun.installApp("com.tencent.mm");
		login(true);
		String sess = Base64.encodeBase64URLSafeString((record().getAccessToken() + "##2").getBytes());
		// ##2 marks a WeChat session.
		assertTrue(GameRun.scripts().get(0).endsWith("&sess=" + sess + "\");"));
	}

	@Test
	public void failedLoginsReachTheListenerAfterLogout() {
		// The first failure code gets its own message, and the second reaches the game as the
		// generic Failed.
		YSDKApi.failNextLogin(1001);
		login(false);
		YSDKApi.failNextLogin(4242);
		login(false);

		assertEquals("[failed 用户取消授权，请重试, failed Failed]", events.toString());
		// After these failed logins the record's ret is 1.
		assertEquals(1, record().ret);
		// A failed login sends no script to the game.
		assertTrue(GameRun.scripts().isEmpty());
	}

	@Test
	public void loginWhileLoggedInRestartsTheGameExceptOnQq() {
		login(false);
		login(false);
		// On qq, a second login while signed in sends nothing new.
		assertEquals(1, GameRun.scripts().size());

		GameNative.CUR_CHANNEL = "uc";
		login(false);
		login(false);
		// On any other channel, a repeat login sends the game back to its begin layer.
		assertEquals("NativeFunc.toBeginLayer();", GameRun.scripts().get(2));
	}

	@Test
	public void wakeupAsksWhichAccountOrLogsOut() {
		UserEventListener listener = new UserEventListener();
		WakeupRet ret = new WakeupRet();
		ret.flag = 3302;
		listener.OnWakeupNotify(ret);
		// This flag leaves the game's listener untouched.
		assertTrue(events.isEmpty());

		ret.flag = 3303;
		listener.OnWakeupNotify(ret);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("异账号提示", shadowOf(dialog).getTitle().toString());
		// The positive button logs the player out.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameRun.idle();
		assertEquals("[logout Loginout]", events.toString());

		Intent intent = new Intent(app, LoginActivity.class).putExtra("login", "Login");
		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		loginActivity.showDiffLogin(app);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("本地账号", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Building it signed in again, so the pulled account is kept.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		GameRun.idle();
		assertEquals(2, events.size());

		ret.flag = 3301;
		listener.OnWakeupNotify(ret);
		GameRun.idle();
		assertEquals("logout Loginout", events.get(2));
		// The record is cleared to platform 0 and the game goes back to its begin layer.
		assertEquals(0, record().platform);
		assertTrue(GameRun.scripts().contains("NativeFunc.toBeginLayer();"));
	}

	@Test
	public void userInfoAnswersWithTheSignedInPlayer() throws Exception {
		login(false);
		final List<String> answers = new ArrayList<String>();
		Map<String, Object> tags = new HashMap<String, Object>();
		// The answer comes through the callback tag, not through expand's return value.
		tags.put("callback", new SFExpandListener() {
			public void onResponse(String tag, String value) {
				answers.add(tag);
				answers.add(value);
			}
		});
		new SFExpandAdapter().expand(app, "{\"type\":\"userinfo\"}", tags);

		assertEquals("success", answers.get(0));
		// The value is JSON holding the signed-in player's open_id.
		assertEquals(record().open_id, new JSONObject(answers.get(1)).getString("open_id"));
	}

	@Test
	public void loginModesAndRecords() throws Exception {
		Intent intent = new Intent(app, LoginActivity.class).putExtra("login", "qqq");
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		// An unknown mode given to LoginActivity fails the login, with the mode in the message.
		assertEquals("[failed 登陆模式错误 : qqq]", events.toString());

		// Any other mode asked of the user manager becomes a WeChat login.
		SFOnlineHelper.login(app, "qqq");
		assertEquals("Loginwx", shadowOf(app).getNextStartedActivity().getStringExtra("login"));

		// -1 means no usable record: no file, JSON without platform, or text that is not JSON.
		assertEquals(-1, LoginRecord.readPlatform(app));
		// The record is kept in loginrecord.dat under the app's files folder.
		FileOutputStream out = new FileOutputStream(app.getFilesDir() + "/loginrecord.dat");
		out.write("{\"other\":1}".getBytes());
		out.close();
		assertEquals(-1, LoginRecord.readPlatform(app));
		out = new FileOutputStream(app.getFilesDir() + "/loginrecord.dat");
		out.write("platform=1".getBytes());
		out.close();
		assertEquals(-1, LoginRecord.readPlatform(app));
	}
}
