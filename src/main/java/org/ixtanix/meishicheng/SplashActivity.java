/*
 * Splash screen that shows a toast for a share result carried in its launch Intent. When the
 * splash ends, it opens AppActivity and finishes itself, so back does not return here.
 */
package org.ixtanix.meishicheng;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

import org.ixtanix.utils.GameNative;

public class SplashActivity extends SFOnlineSplashActivity {
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String s = intent.getStringExtra("wx_callback");
		// Acts only when wx_callback is onResp; a missing wx_errCode reads as -1 and gets the
		// default message.
		if (s != null && s.equals("onResp")) {
			int code = intent.getIntExtra("wx_errCode", -1);
			String msg;
			// WeChat share result codes
			switch (code) {
			case -5:
				msg = "不支持错误";
				break;
			case -4:
				msg = "被拒绝";
				break;
			case -2:
				msg = "分享取消";
				break;
			case 0:
				msg = "分享成功";
				break;
			default:
				msg = "发送返回";
				break;
			}
			// Only code 0 notifies the game through nativeShare.
			if (code == 0) {
				GameNative.nativeShare(0);
			}
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, AppActivity.class);
		startActivity(intent);
		this.finish();
	}
}
