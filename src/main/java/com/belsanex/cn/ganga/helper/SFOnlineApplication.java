package com.belsanex.cn.ganga.helper;

import android.app.Application;

/**
 * The SDK's application; the game's application extends it.
 */
public class SFOnlineApplication extends Application {
}
