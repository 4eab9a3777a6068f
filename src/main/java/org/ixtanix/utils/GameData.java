/*
 * Forwards game analytics (coin and item bonuses, purchases, item use, payments, level progress,
 * player level, custom events, profile sign-in and sign-out, pause and resume) to the Umeng SDK
 * agents. Every method does nothing unless Cfg.isEnableUmeng is set, and most also log their
 * arguments when Cfg.isDebugUmeng is set. setContext should run first: it stores the context that
 * the MobclickAgent calls pass on, and it initialises the SDK. onLogin reads the channel from
 * GameNative, so GameNative.setContext should also have run.
 */
package org.ixtanix.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class GameData {
	/**
	 * Set only by setContext, and set even when Umeng is off. Before that call, onEvent,
	 * onEventValue, onPause and onResume hand the SDK a null context.
	 */
	static Context mContext = null;

	public static void bonus(int coinAmount, int source) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: bonus " + coinAmount + "|" + source);
			}

			UMGameAgent.bonus(coinAmount, source);
		}
	}

	public static void bonus(String item, int amount, int source) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: bonus " + item + "|" + amount + "|" + source);
			}

			// The 1.0 passed with the item is fixed for every call; callers cannot set it.
			UMGameAgent.bonus(item, amount, 1.0, source);
		}
	}

	public static void buy(String item, int amount, int price) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: buy " + item + "|" + amount + "|" + price);
			}

			UMGameAgent.buy(item, amount, price);
		}
	}

	public static void failLevel(String level) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: failLevel " + level);
			}

			UMGameAgent.failLevel(level);
		}
	}

	public static void finishLevel(String level) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: finishLevel " + level);
			}

			UMGameAgent.finishLevel(level);
		}
	}

	public static void onEvent(String eventId, String label) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: onEvent " + eventId + "|" + label);
			}

			// An empty label picks the overload without a label. The label must not be null,
			// because isEmpty is called on it.
			if (label.isEmpty()) {
				MobclickAgent.onEvent(mContext, eventId);
			} else {
				MobclickAgent.onEvent(mContext, eventId, label);
			}
		}
	}

	public static void onEventValue(String eventId, String label, int value) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: onEvent " + eventId + "|" + label + "|"
						+ value);
			}

			// A non-empty label goes in a one-entry map under the key "type". For example, label
			// "shop" becomes {type=shop}, and an empty label sends a null map.
			if (label.isEmpty()) {
				MobclickAgent.onEventValue(mContext, eventId, null, value);
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", label);
				MobclickAgent.onEventValue(mContext, eventId, map, value);
			}
		}
	}

	public static void onLogOut(String usr) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: onLogOut " + usr);
			}

			// The user name is only logged; the SDK sign-off takes no argument.
			UMGameAgent.onProfileSignOff();
		}
	}

	public static void onLogin(String usr) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: onLogin " + usr);
			}

			// The provider argument is the channel read from the manifest by
			// GameNative.setContext, so it is null until that has run.
			UMGameAgent.onProfileSignIn(GameNative.getChannel(), usr);
		}
	}

	/**
	 * Unlike the event methods, pause and resume never log, even in debug mode.
	 */
	public static void onPause() {
		if (Cfg.isEnableUmeng) {
			MobclickAgent.onPause(mContext);
		}
	}

	public static void onResume() {
		if (Cfg.isEnableUmeng) {
			MobclickAgent.onResume(mContext);
		}
	}

	public static void pay(int money, int coinAmount) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: pay " + money + "|" + coinAmount);
			}

			// The trailing 2 is fixed here and in the item overload below.
			UMGameAgent.pay(money, coinAmount, 2);
		}
	}

	public static void pay(int money, String item, int amount) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: pay " + money + "|" + item + "|" + amount);
			}

			UMGameAgent.pay(money, item, amount, 1.0, 2);
		}
	}

	public static void setContext(Context cxt) {
		mContext = cxt;

		if (Cfg.isEnableUmeng) {
			// The SDK log switch is set before init so that init's own output follows the debug
			// flag. The game scenario is set before UMGameAgent.init.
			UMConfigure.setLogEnabled(Cfg.isDebugUmeng);
			UMConfigure.init(cxt, UMConfigure.DEVICE_TYPE_PHONE, "");
			MobclickAgent.setScenarioType(cxt, MobclickAgent.EScenarioType.E_DUM_GAME);
			UMGameAgent.init(cxt);
		}
	}

	public static void setPlayerLevel(int level) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: setPlayerLevel " + level);
			}

			UMGameAgent.setPlayerLevel(level);
		}
	}

	public static void startLevel(String level) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: startLevel " + level);
			}

			UMGameAgent.startLevel(level);
		}
	}

	public static void use(String item, int amount) {
		if (Cfg.isEnableUmeng) {
			if (Cfg.isDebugUmeng) {
				Utils.log("umeng: use " + item + "|" + amount);
			}

			// Item use always reports a fixed 0.0 alongside the item and amount.
			UMGameAgent.use(item, amount, 0.0);
		}
	}
}
