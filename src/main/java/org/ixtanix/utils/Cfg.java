package org.ixtanix.utils;

/**
 * 配置类
 * 
 */
public final class Cfg {

	/** 是否开启log **/
	public static boolean isLogOpen = true;

	/** 是否开启友盟统计 **/
	public static boolean isEnableUmeng = true;

	/** 是否开启友盟统计测试 **/
	public static boolean isDebugUmeng = false;

	/** 是否开启渠道测试 **/
	public static boolean isDebugChannel = false;

	/** 是否开启日志写入文件 **/
	public static boolean isSaveLogFile = false;
}
