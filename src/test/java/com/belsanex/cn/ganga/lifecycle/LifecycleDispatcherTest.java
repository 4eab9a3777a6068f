package com.belsanex.cn.ganga.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.ixtanix.GameRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDispatcherTest {

	@Test
	public void tasksReachTheHandlerOfTheirActivityAndLogFailures() {
		final List<String> calls = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Activity failing = Robolectric.buildActivity(Activity.class).setup().get();
		LifecycleDispatcher dispatcher = new LifecycleDispatcher("sdk");
		dispatcher.register(activity, new LifecycleDispatcher.LifecycleHandler() {
			public void onConfigurationChanged(Activity a, Configuration configuration) {
				calls.add("configuration " + configuration.orientation);
			}

			public void onNewIntent(Activity a, Intent intent) {
				calls.add("intent " + intent.getAction());
			}

			public void onRequestPermissionsResult(Activity a, int requestCode, String[] permissions,
					int[] grantResults) {
				calls.add("permissions " + requestCode + " " + permissions[0] + " " + grantResults[0]);
			}
		});
		// A null handler makes its task fail, which lets the test check that failures are logged.
		dispatcher.register(failing, null);

		Configuration configuration = new Configuration();
		configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
		dispatcher.dispatchConfigurationChanged(activity, configuration);
		dispatcher.dispatchNewIntent(activity, new Intent("go"));
		dispatcher.dispatchRequestPermissionsResult(activity, 7, new String[] { "camera" }, new int[] { 0 });
		dispatcher.dispatchNewIntent(failing, new Intent("go"));
		// Dispatch only posts, so nothing runs until the main looper is idled.
		assertTrue(calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();

		// Tasks run in posting order, and landscape is orientation 2. The failing task adds no
		// call.
		assertEquals("[configuration 2, intent go, permissions 7 camera 0]", calls.toString());
		List<String> logs = GameRun.logs("sdk");
		// Each task logs its method name, and the failure adds "e =" with the exception. split
		// keeps the text before the exception's first colon.
		assertEquals("[onConfigurationChanged, onNewIntent, onRequestPermissionsResult, onNewIntent, "
				+ "onNewIntent e = java.lang.NullPointerException", logs.toString().split(":")[0]);
	}
}
