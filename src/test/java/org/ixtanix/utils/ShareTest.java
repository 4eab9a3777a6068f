/*
 * Robolectric tests of sharing a screenshot to the WeChat timeline and of WeChat's result coming
 * back. Sharing checks for the com.tencent.mm package, which GameRun.installApp fakes, and reads
 * the image from the app's files directory. The result travels from WXEntryActivity through
 * SplashActivity to a toast and a share callback on the game bridge.
 */
package org.ixtanix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.FileOutputStream;

import org.ixtanix.GameRun;
import org.ixtanix.meishicheng.AppActivity;
import org.ixtanix.meishicheng.SplashActivity;
import org.ixtanix.meishicheng.wxapi.WXEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private AppActivity app;

	@Before
	public void setUp() {
		app = GameRun.start();
	}

	@Test
	public void shareSendsTheImageToTheWechatTimeline() throws Exception {
		// Without the WeChat package, share shows the 微信未安装 toast.
		ShareTools.share("shot.png");
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());

		GameRun.installApp("com.tencent.mm");
		// A 300x200 red PNG is written to the files directory under the name given to share.
		Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(app.getFilesDir() + "/shot.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShareTools.share("shot.png");

		// The send is an activity started in com.tencent.mm, and its extras rebuild a timeline
		// image request.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(WXMediaMessage.IMediaObject.TYPE_IMAGE, req.message.getType());
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		// The thumbnail is 80x80 even though the image is 300x200, so it does not keep the image's
		// aspect ratio.
		assertEquals(80, thumb.getWidth());
		assertEquals(80, thumb.getHeight());
		assertTrue(req.transaction.startsWith("img"));
	}

	/**
	 * Builds the intent WeChat would deliver: a SendMessageToWX.Resp with the given errCode,
	 * addressed to WXEntryActivity and sent through MMessageActV2, so that the shadow records it
	 * as the next started activity.
	 */
	private static Intent wechatAnswers(AppActivity app, int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = bundle;
		args.token = "com.tencent.mm.openapi.token";
		MMessageActV2.send(app, args);
		// WeChat marks what it sends with its token.
		return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
	}

	@Test
	public void wechatResultReachesTheGameThroughSplashActivity() {
		// WXEntryActivity passes the result on to SplashActivity and finishes itself.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(app, 0))
				.setup().get();
		Intent toSplash = shadowOf(entry).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
		assertTrue(entry.isFinishing());

		// Result 0 shows the 分享成功 toast and sends onShareCallback(0) once the looper idles.
		Robolectric.buildActivity(SplashActivity.class, toSplash).setup();
		GameRun.idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[NativeFunc.onShareCallback(0);]", GameRun.scripts().toString());

		// errCode -2, the user cancelling, shows the 分享取消 toast and adds no script, so the count
		// stays at 1.
		Intent cancelled = shadowOf(Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(app, -2))
				.setup().get()).getNextStartedActivity();
		Robolectric.buildActivity(SplashActivity.class, cancelled).setup();
		GameRun.idle();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		assertEquals(1, GameRun.scripts().size());
	}
}
