/*
 * Main game activity: on creation it hands itself to the utility and SDK helper classes, keeps the
 * screen on and supplies an RGB565 GL view. Activity results, the back key and lifecycle callbacks
 * go to SDKPay, and pause and resume also go to GameData.
 */
package org.ixtanix.meishicheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.ixtanix.pay.AdsTools;
import org.ixtanix.pay.SDKPay;
import org.ixtanix.utils.GameData;
import org.ixtanix.utils.GameNative;
import org.ixtanix.utils.ShareTools;
import org.ixtanix.utils.Utils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every back-key event so the engine never sees it; only the first down press
		// starts the exit flow, not repeats or the release.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				onKeybackClicked();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKPay.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setContext(this);
		GameNative.setContext(this);
		GameData.setContext(this);
		ShareTools.setContext(this);
		AdsTools.setContext(this);
		// SDKPay.setContext also runs the one-time SDK setup with this activity, so it needs this
		// activity to exist first.
		SDKPay.setContext(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// RGB565 with a 16-bit depth and 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		SDKPay.sdkDestroy();
		super.onDestroy();
	}

	public void onKeybackClicked() {
		SDKPay.exitMessage();
	}

	@Override
	public void onPause() {
		super.onPause();
		GameData.onPause();
		SDKPay.sdkPause();
	}
	
	@Override
	protected void onRestart() {
		SDKPay.sdkRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		GameData.onResume();
		SDKPay.sdkResume();
	}

	@Override
	protected void onStop() {
		SDKPay.sdkStop();
		super.onStop();
	}
}
