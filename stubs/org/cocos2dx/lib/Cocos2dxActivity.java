/*
 * Stand-in for the cocos2d-x engine's activity (not the engine): it shows the view that
 * onCreateView() makes, and runOnGLThread runs the task at once, as there is no GL thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(onCreateView());
	}

	/**
	 * Runs on the caller's thread, unlike cocos2d-x, which queues it for the GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
