package org.ixtanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.tencent.ysdk.api.YSDKApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.ixtanix.meishicheng.AppActivity;
import org.ixtanix.pay.LoginHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: runs the game's activity as the program does. Robolectric keeps static state
 * between tests, as one process would, so each test starts from a signed-out player whose SDK
 * is pointed at this test's activity.
 */
public final class GameRun {
	public static AppActivity start() {
		AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
		SFOnlineHelper.onCreate(app);
		YSDKApi.logout();
		LoginHelper.instance().setLogin(false);
		return app;
	}

	public static void idle() {
		// Two seconds of simulated time also runs delayed posts, such as the oppo pay callback
		// after 600 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	public static Activity follow(Activity from) {
		// Takes and consumes the last started intent; with none, next is null and this throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		Activity started = Robolectric.buildActivity(classOf(next), next).setup().get();
		idle();
		return started;
	}

	/** The scripts the game bridge evaluated in this test. */
	public static List<String> scripts() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
			out.add(item.msg);
		}
		return out;
	}

	public static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	/**
	 * Makes the package manager report the package as installed, e.g. com.tencent.mm for sharing.
	 */
	public static void installApp(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			// Rethrown as AssertionError so a missing class fails the test.
			throw new AssertionError(e);
		}
	}
}
