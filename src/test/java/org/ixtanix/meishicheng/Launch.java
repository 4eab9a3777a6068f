package org.ixtanix.meishicheng;

import android.app.Activity;
import android.content.Intent;

import org.ixtanix.GameRun;
import org.ixtanix.pay.SDKPay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: `mvn -q test -Dtest=Launch`. It prints which activity
 * shows, signs in as the game's script does, and prints what the game bridge evaluated.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0).activityInfo.name;
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
		System.out.println("launcher activity: " + launcher);

		// The class is taken from the manifest query, so this follows whatever activity launches.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main)
				.setup().get();
		GameRun.idle();
		Activity app = GameRun.follow(splash);
		System.out.println(app.getClass().getSimpleName() + " showing");

		// Login starts another activity, which is followed as a player would see it; only then
		// have the bridge scripts all run.
		SDKPay.sdkLogin();
		GameRun.idle();
		GameRun.follow(app);
		System.out.println("game bridge evaluated:");
		for (String script : GameRun.scripts()) {
			System.out.println("  " + script);
		}
	}
}
