/*
 * Robolectric tests of AppActivity: the back key's exit dialog, role data feeding the pay zone and
 * the bbs feature, and lifecycle calls reaching YSDK and the Umeng log.
 */
package org.ixtanix.meishicheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.tencent.stub.ExtendImpl;

import java.util.List;

import org.ixtanix.GameRun;
import org.ixtanix.pay.SDKPay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Sends a back key-down and returns the newest dialog, which is the one this press opened.
	 */
	private static AlertDialog pressBack(AppActivity app) {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backKeyAsksBeforeExit() {
		AppActivity app = GameRun.start();
		// The negative button and cancel both leave the activity running; only the positive
		// button, labelled 确定, finishes it.
		pressBack(app).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameRun.idle();
		pressBack(app).cancel();
		GameRun.idle();
		assertFalse(app.isFinishing());

		AlertDialog dialog = pressBack(app);
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameRun.idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void roleDataSetsThePayZoneAndBbsOpensTheForum() {
		AppActivity app = GameRun.start();
		// After login and level-up, ExtendImpl.roleId holds the role name 厨师 rather than the id
		// r1, and the pay zone below follows it.
		SDKPay.submitLogin("r1", "厨师", "3", "1700000000");
		SDKPay.submitLevelup("r1", "厨师", "4");
		assertEquals("厨师", ExtendImpl.roleId);

		SDKPay.sdkPay("{\"productPrice\":1,\"productName\":\"金币\",\"productId\":\"5\",\"uid\":\"7\"}");
		GameRun.idle();
		assertTrue(GameRun.logs("YSDK").toString().contains("buyGoods zone=厨师 "));

		// The bbs feature is posted: it does not appear in the YSDK log until the looper idles.
		SFOnlineHelper.setData(app, "bbs", "");
		assertFalse(GameRun.logs("YSDK").contains("performFeature bbs"));
		GameRun.idle();
		assertTrue(GameRun.logs("YSDK").contains("performFeature bbs"));
	}

	@Test
	public void lifecycleReachesYsdkAndAnalytics() {
		// Built without GameRun.start so that the controller can drive every lifecycle step; each
		// step should log the activity under YSDK, and pause and resume should also log it under
		// Umeng.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity app = controller.get();
		SFOnlineHelper.onCreate(app);
		controller.pause().stop().restart().start().resume().pause().stop().destroy();

		List<String> ysdk = GameRun.logs("YSDK");
		for (String event : new String[] { "onPause", "onStop", "onRestart", "onResume", "onDestroy" }) {
			assertTrue(event, ysdk.contains(event + " " + app));
		}
		List<String> umeng = GameRun.logs("Umeng");
		assertTrue(umeng.contains("onPause " + app));
		assertTrue(umeng.contains("onResume " + app));
	}
}
