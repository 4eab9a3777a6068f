/*
 * Stand-in for Umeng's game analytics (not served by any registry here): each call logs what it
 * was given under the tag "Umeng" and sends nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

	/**
	 * The context is only logged and kept nowhere here, whereas Umeng's init uses it to set up its
	 * game analytics.
	 */
	public static void init(Context context) {
		Log.i(MobclickAgent.TAG, "init " + context);
	}

	public static void bonus(double coin, int source) {
		Log.i(MobclickAgent.TAG, "bonus " + coin + "|" + source);
	}

	public static void bonus(String item, int amount, double price, int source) {
		Log.i(MobclickAgent.TAG, "bonus " + item + "|" + amount + "|" + price + "|" + source);
	}

	public static void buy(String item, int amount, double price) {
		Log.i(MobclickAgent.TAG, "buy " + item + "|" + amount + "|" + price);
	}

	public static void use(String item, int amount, double price) {
		Log.i(MobclickAgent.TAG, "use " + item + "|" + amount + "|" + price);
	}

	public static void pay(double money, double coin, int source) {
		Log.i(MobclickAgent.TAG, "pay " + money + "|" + coin + "|" + source);
	}

	public static void pay(double money, String item, int amount, double price, int source) {
		Log.i(MobclickAgent.TAG, "pay " + money + "|" + item + "|" + amount + "|" + price + "|" + source);
	}

	public static void startLevel(String level) {
		Log.i(MobclickAgent.TAG, "startLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.i(MobclickAgent.TAG, "finishLevel " + level);
	}

	public static void failLevel(String level) {
		Log.i(MobclickAgent.TAG, "failLevel " + level);
	}

	public static void setPlayerLevel(int level) {
		Log.i(MobclickAgent.TAG, "setPlayerLevel " + level);
	}

	public static void onProfileSignIn(String provider, String id) {
		Log.i(MobclickAgent.TAG, "onProfileSignIn " + provider + "|" + id);
	}

	public static void onProfileSignOff() {
		Log.i(MobclickAgent.TAG, "onProfileSignOff");
	}
}
