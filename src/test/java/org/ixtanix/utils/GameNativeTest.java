/*
 * Robolectric tests of GameNative's device queries and game-bridge callbacks, GameData's Umeng
 * gate, the Utils helpers and AdsTools. Device state is faked through Robolectric shadows before
 * each query. Bridge output is read as the scripts logged after the main looper idles. The channel
 * and the two Umeng flags are static, so tearDown resets them after each test.
 */
package org.ixtanix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.ixtanix.GameRun;
import org.ixtanix.meishicheng.AppActivity;
import org.ixtanix.pay.AdsTools;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameNativeTest {
	private AppActivity app;

	@Before
	public void setUp() {
		app = GameRun.start();
	}

	@After
	public void tearDown() {
		GameNative.CUR_CHANNEL = "qq";
		Cfg.isEnableUmeng = true;
		Cfg.isDebugUmeng = false;
	}

	@Test
	public void deviceAndAppInfo() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// Memory comes back in KB: 3 << 30 bytes available reads as 3 << 20, and 4 << 30 total
		// reads as 4 << 20.
		memory.availMem = 3L << 30;
		memory.totalMem = 4L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(3 << 20, GameNative.getAvailMemory());
		assertEquals(4 << 20, GameNative.getTotalMemory());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network gives CONNECT_MOBILE and counts as usable; with no active
		// network the type is CONNECT_NONE and it is not usable.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(GameNative.CONNECT_MOBILE, GameNative.getConnectionType());
		assertTrue(GameNative.getNetWorkIsUsefull());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(GameNative.CONNECT_NONE, GameNative.getConnectionType());
		assertFalse(GameNative.getNetWorkIsUsefull());

		assertEquals(1, GameNative.getVersionCode());
		assertEquals("1.0", GameNative.getVersionName());
		// Manifest meta-data lookup: UMENG_CHANNEL is qq, and a missing key gives the default
		// passed in.
		assertEquals("qq", GameNative.getManifestInfo("UMENG_CHANNEL", "test"));
		assertEquals("test", GameNative.getManifestInfo("NO_SUCH_KEY", "test"));
	}

	@Test
	public void callbacksReachTheGameBridge() {
		GameNative.nativeMsg("a();");
		// Arguments are escaped for a JavaScript string: a quote becomes \", a backslash becomes
		// \\ and a newline becomes \n.
		GameNative.nativeLogin(0, "u\"1", "x\\y\nz");
		// A null order id is written as the text "null".
		GameNative.nativePay(1, null);
		GameNative.nativeShare(0);
		GameNative.nativeToBegin();
		Message msg = new Message();
		msg.what = 23;
		msg.obj = "video();";
		GameNative.nativeCallback(msg);
		Message other = new Message();
		other.what = 5;
		other.obj = "dropped();";
		// A message with what 23 evaluates msg.obj as a script; what 5 is dropped.
		GameNative.nativeCallback(other);
		GameRun.idle();

		// Evaluation order is not call order: the login script and the what 23 message run ahead
		// of a(), which was called first.
		assertEquals("[NativeFunc.onLoginCallback(0,\"u\\\"1\",\"x\\\\y\\nz\");, video();, a();, "
				+ "NativeFunc.onPayCallback(1,\"null\");, NativeFunc.onShareCallback(0);, NativeFunc.toBeginLayer();]",
				GameRun.scripts().toString());
	}

	@Test
	public void oppoWaitsLongerForThePayCallback() {
		GameNative.CUR_CHANNEL = "oppo";
		// On oppo the pay script is absent after 500 ms but present after 600 ms, so its delay
		// lies in that window.
		GameNative.nativePay(0, "9");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(GameRun.scripts().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, GameRun.scripts().size());
	}

	@Test
	public void analyticsOnlyWhileEnabled() {
		// An empty label is left out of onEvent and passed as a null map to onEventValue; a
		// non-empty one becomes the label or a type entry.
		GameData.onEvent("open", "");
		GameData.onEvent("open", "shop");
		GameData.onEventValue("buy", "", 3);
		GameData.onEventValue("buy", "gold", 3);
		// With debug on, bonus calls also go to the game log, where the numbers print as 5 and 1
		// rather than 5.0 and 1.0.
		Cfg.isDebugUmeng = true;
		GameData.bonus(5, 3);
		GameData.bonus("gem", 2, 1);
		// Once Umeng is disabled, startLevel and onResume log nothing to it: subList(5, 11) skips
		// five earlier entries, and the six calls above bring the count to 11.
		Cfg.isEnableUmeng = false;
		GameData.startLevel("1");
		GameData.onResume();

		assertEquals("[onEvent open, onEvent open|shop, onEventValue buy|null|3, onEventValue buy|{type=gold}|3, "
				+ "bonus 5.0|3, bonus gem|2|1.0|1]", GameRun.logs("Umeng").subList(5, 11).toString());
		assertEquals(11, GameRun.logs("Umeng").size());
		assertTrue(GameRun.logs("--GameLog--").contains("umeng: bonus 5|3"));
		assertTrue(GameRun.logs("--GameLog--").contains("umeng: bonus gem|2|1"));
	}

	@Test
	public void utilsHelpers() throws Exception {
		// MD5 comes back as lowercase hex; json2Map turns numbers into text, keeps a nested object
		// as its JSON, and gives an empty map for text that is not JSON.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.getMD5("abc"));
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("a", "1");
		expected.put("b", "{\"c\":[2]}");
		assertEquals(expected, Utils.json2Map("{\"a\":1,\"b\":{\"c\":[2]}}"));
		assertTrue(Utils.json2Map("not json").isEmpty());
		// A null string yields an empty JSON object.
		assertEquals("{}", Utils.json2String(Utils.string2Json(null)));

		File dir = new File(app.getFilesDir(), "cache");
		new File(dir, "sub").mkdirs();
		new File(dir, "sub/a.txt").createNewFile();
		new File(dir, "b.txt").createNewFile();
		// deleteDir removes nested folders and files, then the folder itself.
		Utils.deleteDir(dir.getPath());
		assertFalse(dir.exists());

		Utils.showTips("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adsHaveNoVideoAndPostTheRequest() {
		assertFalse(AdsTools.videoIsReady());
		// showVideo posts work to the main looper, but with no video ready that work evaluates no
		// script.
		AdsTools.showVideo();
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		GameRun.idle();
		assertTrue(GameRun.scripts().isEmpty());
	}
}
