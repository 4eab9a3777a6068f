package org.ixtanix.meishicheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.ixtanix.meishicheng.SplashActivity;
import org.ixtanix.utils.ShareTools;

/**
 * WeChat answers here; the result goes to SplashActivity, which tells the player and the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, ShareTools.APP_ID, false).handleIntent(getIntent(), this);
		// This screen shows nothing. It closes once the intent has been handed to the WeChat API.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(this, SplashActivity.class);
		intent.putExtra("wx_callback", "onResp");
		// In the WeChat API, errCode 0 means success. SplashActivity reads both extras.
		intent.putExtra("wx_errCode", resp.errCode);
		startActivity(intent);
	}
}
