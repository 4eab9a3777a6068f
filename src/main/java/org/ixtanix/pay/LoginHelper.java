package org.ixtanix.pay;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Holds the signed-in channel user and whether the game has taken the login.
 */
public class LoginHelper {
	/**
	 * One instance per process, made on first use.
	 */
	private static LoginHelper instance = null;

	private SFOnlineUser onlineUser = null;
	/**
	 * This is kept apart from onlineUser, so a user can be set while login is still false.
	 */
	private boolean login = false;

	public static LoginHelper instance() {
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}

	public SFOnlineUser getOnlineUser() {
		return onlineUser;
	}

	public void setOnlineUser(SFOnlineUser user) {
		onlineUser = user;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean val) {
		login = val;
	}
}
