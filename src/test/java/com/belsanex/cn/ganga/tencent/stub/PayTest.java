/*
 * Robolectric tests of the pay path on the Tencent channel: an order from SDKPay goes through the
 * SDK to a YSDK buyGoods call and comes back to the game as a NativeFunc.onPayCallback script,
 * with 1 for unpaid and 0 for paid. Other tests cover the charger built by AdapterFactory, the
 * balance query against a local SdkServer, the packet writer and reader, and OrderInfo parsing.
 * Results are read from Robolectric's log: the YSDK tag records what the SDK was asked, and the
 * bridge tag records the scripts the game evaluated.
 */
package com.belsanex.cn.ganga.tencent.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFExpandListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.server.SdkServer;
import com.belsanex.cn.ganga.tencent.config.ConfigReader;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixtanix.GameRun;
import org.ixtanix.meishicheng.AppActivity;
import org.ixtanix.pay.OrderInfo;
import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.GameNative;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Price 6 is in yuan; productId 1001 is the id that each onPayCallback script built from this
	 * order carries.
	 */
	private static final String ORDER = "{\"productPrice\":6,\"productCode\":\"P6\",\"productName\":\"60金币\","
			+ "\"productId\":\"1001\",\"uid\":\"7\",\"roleName\":\"厨师\",\"roleLevel\":\"3\"}";
	private AppActivity app;
	/**
	 * One tag=value entry for each answer the expand adapter gives through the callback listener
	 * in tags.
	 */
	private final List<String> answers = new ArrayList<String>();
	/**
	 * Extra map handed to SFExpandAdapter.expand; its callback entry is how balance answers reach
	 * the answers list.
	 */
	private final Map<String, Object> tags = new HashMap<String, Object>();

	@Before
	public void setUp() {
		app = GameRun.start();
		tags.put("callback", new SFExpandListener() {
			public void onResponse(String tag, String value) {
				answers.add(tag + "=" + value);
			}
		});
	}

	@After
	public void tearDown() {
		// GameNative.CUR_CHANNEL is static and outlives the test, so a test that switches channel
		// would otherwise move later tests off qq.
		GameNative.CUR_CHANNEL = "qq";
	}

	/**
	 * Newest message under the YSDK tag; throws IndexOutOfBoundsException if nothing was logged
	 * there yet.
	 */
	private static String lastYsdkLog() {
		List<String> logs = GameRun.logs("YSDK");
		return logs.get(logs.size() - 1);
	}

	@Test
	public void payReportsUnpaidOrPaidToTheGame() {
		// The stubbed pay answers unpaid by default, and idle runs the callback posted to the main
		// looper before the scripts are read.
		SDKPay.sdkPay(ORDER);
		GameRun.idle();
		assertEquals("[NativeFunc.onPayCallback(1,\"1001\");]", GameRun.scripts().toString());

		// 6 yuan is 600 fen, sent as 60; the sig is the SHA-1 of the sorted sign keys.
		String order = lastYsdkLog().split(" ")[2].substring(4);
		// order is the third word of the log, ext=<order>, without its four-character prefix; the
		// five sign values are payitem, goodsmeta, app_metadata, the extra config and appmode.
		String[] keys = { order + "*60*1", "60金币*60金币", order, "YOUR_EXTRA_CONFIG", "1" };
		// The expected sig depends on the join order, so the values are joined only after this
		// sort.
		Arrays.sort(keys);
		// ext, payitem and app_metadata all carry the same generated order id.
		assertEquals("buyGoods zone=1 ext=" + order + " payitem=" + order + "*60*1&goodsmeta=60金币*60金币"
				+ "&app_metadata=" + order + "&appmode=1&sig="
				+ SdkUtils.sha1Hex(keys[0] + keys[1] + keys[2] + keys[3] + keys[4]), lastYsdkLog());

		// Only the next purchase is answered as paid, so the second order's script, at index 1,
		// has result 0.
		PayApi.payNextAsPaid();
		SDKPay.sdkPay(ORDER);
		GameRun.idle();
		assertEquals("NativeFunc.onPayCallback(0,\"1001\");", GameRun.scripts().get(1));

		// On channel qq a "FAILED" answer counts as paid.
		TencentPayHelper.payInfo.payCallback.onFailed("FAILED");
		// TencentPayHelper holds the PayInfo in a static field, so its callback can be driven
		// directly; PAYSTATE_PAYERROR still reports unpaid.
		TencentPayHelper.payInfo.payCallback.onFailed("PAYSTATE_PAYERROR");
		GameRun.idle();
		// Scripts 0 and 1 came from the two purchases; 2 and 3 are the two direct callbacks, in
		// call order.
		assertEquals("[NativeFunc.onPayCallback(0,\"1001\");, NativeFunc.onPayCallback(1,\"1001\");]",
				GameRun.scripts().subList(2, 4).toString());
	}

	@Test
	public void chargeBuysGoodsWithTheIconAndExtraConfig() throws Exception {
		final List<String> events = new ArrayList<String>();
		PayInfo payInfo = new PayInfo();
		// 600 a unit times 2 units is 1200, which the log shows as price 120 with count 1, one
		// tenth of the total.
		payInfo.unitPrice = 600;
		payInfo.defaultCount = 2;
		payInfo.itemName = "60金币";
		payInfo.payCallback = new SFOnlinePayResultListener() {
			public void onSuccess(String message) {
				events.add("success " + message);
			}

			public void onFailed(String message) {
				events.add("failed " + message);
			}

			public void onOderNo(String orderNo) {
				events.add(orderNo);
			}
		};
		// Both callbacks have run when charge returns: onOderNo with the generated order first,
		// then the stub's default answer as a PAYSTATE_PAYCANCEL failure.
		new AdapterFactory().charger().charge(app, payInfo);

		String order = events.get(0);
		assertEquals("failed PAYSTATE_PAYCANCEL", events.get(1));
		// icon is the byte length of appResData, which is non-zero while an icon is found among
		// the assets.
		assertTrue(lastYsdkLog(), lastYsdkLog().matches("buyGoods zone=1 item=" + order
				+ "\\*120\\*1 appKey=YOUR_EXTRA_CONFIG icon=[1-9][0-9]* ext=" + order));

		// With no icon among the assets the purchase goes on without one.
		Field assetNames = SdkUtils.class.getDeclaredField("assetNames");
		// assetNames is a private static field of SdkUtils; an empty array leaves the icon lookup
		// with no assets to match.
		assetNames.setAccessible(true);
		assetNames.set(null, new String[0]);
		try {
			new AdapterFactory().charger().charge(app, payInfo);
			assertTrue(lastYsdkLog(), lastYsdkLog().contains(" icon=0 "));
		} finally {
			// Reset in finally so that the empty array cannot leak into later tests in the same
			// process.
			assetNames.set(null, null);
		}
	}

	@Test
	public void configReaderLoadsTheShippedFile() {
		// The expected values are those in the config file shipped with the app.
		ConfigReader config = ConfigReader.load();
		assertEquals("YOUR_SERVER_KEY", config.serverKey);
		assertEquals(1, config.channelType);
		assertEquals("YOUR_EXTRA_CONFIG", config.extraConfig);
	}

	@Test
	public void packetsReadBackAsWritten() {
		IPW out = new IPW();
		// Bytes read back big-endian: the first four as the signed int 0x89090901, the next four
		// unsigned as 0xfffffffe in a long.
		for (int b : new int[] { 0x89, 0x09, 0x09, 0x01, 0xff, 0xff, 0xff, 0xfe }) {
			out.writeU8(b);
		}
		out.writeUTF8WithLength("键", 2);
		// 1L << 40 written as a big-endian U64 reads back as two U32 words, high 256 and low 0.
		out.writeU64(1L << 40);
		// XOR decoding twice with the same key 7 restores the bytes, so the reader sees exactly
		// what was written.
		IPR in = new IPR(IBH.decodeXorVB1(IBH.decodeXorVB1(out.toByteArray(), 7), 7));
		assertEquals(0x89090901, in.readI32());
		assertEquals(0xfffffffeL, in.readU32());
		assertEquals("键", in.readUTF8AsStringWithLength(2));
		assertEquals(256, in.readU32());
		assertEquals(0, in.readU32());
		// Every written byte has been consumed, so one more readU8 must throw.
		try {
			in.readU8();
			throw new AssertionError("read past the end");
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	/**
	 * Polls up to 200 times, 50 ms apart (about 10 s), until an answer arrives or the txgamecoin
	 * log holds the line, idling the main looper each round so work posted to it runs; on timeout
	 * it returns quietly and the assertions fail.
	 */
	private void waitForYsdkOrAnswer(String log) throws InterruptedException {
		for (int i = 0; i < 200 && answers.isEmpty() && !GameRun.logs("txgamecoin").contains(log); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void balanceComesFromTheSdkServer() throws Exception {
		// Signs in and starts the activity that login asked for, leaving YSDKApi a login record
		// whose open id seeds the server.
		SDKPay.sdkLogin();
		GameRun.idle();
		GameRun.follow(app);
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		// The server takes the port of the SF_SERVER_URL manifest meta-data, where the SDK sends
		// its request.
		String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("SF_SERVER_URL");
		SdkServer server = new SdkServer(new URL(url).getPort());
		server.setBalance(ret.open_id, 42);
		server.start();
		try {
			new SFExpandAdapter().expand(app, "{\"type\":\"balance\"}", tags);
			// The answer tag is balance and its value is the 42 set above.
			waitForYsdkOrAnswer("checkBalances result=true");
			assertEquals("[balance=42]", answers.toString());
		} finally {
			server.stop();
		}

		// A server that is down answers the game with a failure.
		answers.clear();
		// After stop nothing listens, so the failure reaches the game as a single answer tagged
		// fail that carries the ConnectException.
		new SFExpandAdapter().expand(app, "{\"type\":\"balance\"}", tags);
		waitForYsdkOrAnswer("checkBalances result=false");
		assertEquals(1, answers.size());
		assertTrue(answers.get(0), answers.get(0).startsWith("fail=java.net.ConnectException"));

		answers.clear();

		// Without a type key, expand returns null and answers nothing.
		assertNull(new SFExpandAdapter().expand(app, "{\"kind\":\"balance\"}", tags));
		assertTrue(answers.isEmpty());
	}

	@Test
	public void resumeOnUcReportsTheOrderPaid() {
		GameNative.CUR_CHANNEL = "uc";
		// On uc the order first reports unpaid; sdkResume then reports the same product as paid.
		SDKPay.sdkPay(ORDER);
		GameRun.idle();
		SDKPay.sdkResume();
		GameRun.idle();
		assertEquals("[NativeFunc.onPayCallback(1,\"1001\");, NativeFunc.onPayCallback(0,\"1001\");]",
				GameRun.scripts().toString());
	}

	@Test
	public void orderInfoParsesBadNumbersAndMissingKeysAsDefaults() {
		// Price "six" and roleLevel 2.5 both fall back to 0 and a missing uid to ""; text that is
		// not JSON gives a null product id instead of an exception.
		OrderInfo info = OrderInfo.parse("{\"productPrice\":\"six\",\"productId\":\"12\",\"roleLevel\":2.5}");
		assertEquals(0, info.getPrice());
		assertEquals(0, info.getRoleLevel());
		assertEquals("", info.getUid());
		// extInfo is a comma followed by the product id.
		assertEquals(",12", info.getExtInfo());
		// The order id is hg, then the product id padded with zeros to 14 digits, then further
		// digits.
		assertTrue(info.getOrderId().matches("hg00000000000012[0-9]+"));

		assertNull(OrderInfo.parse("not json").getProductId());
	}
}
