/*
 * Checks start-up from the launcher intent: the manifest's launcher is SplashActivity and the
 * application is MyApplication. The splash then goes on to AppActivity, which becomes the SDK's
 * current activity on channel qq.
 */
package org.ixtanix.meishicheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.tencent.stub.ActivityStubImpl;

import java.time.Duration;

import org.ixtanix.GameRun;
import org.ixtanix.utils.GameNative;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherReachesAppActivityWithTheSdkSetUp() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0).activityInfo.name;
		assertEquals(SplashActivity.class.getName(), launcher);
		assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());

		Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
		// Runs two seconds of main-looper time so that work the splash posted is done before
		// follow reads the activity it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity app = GameRun.follow(splash);

		assertEquals(AppActivity.class, app.getClass());
		assertSame(app, ActivityStubImpl.getCurrentActivity());
		assertEquals("qq", GameNative.getChannel());
	}
}
