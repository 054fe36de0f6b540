/*
 * Holds public static strings: app id, app key, package name, SDK version and platform id.
 */
package com.obmebex.sdkall.sdk.helper;

public class MiHelper {

	public static String appid = "YOUR_APP_ID";
	public static String appkey = "YOUR_APP_KEY";
	public static String pack = "com.game.wushenlxb.mi";

	public static final String SDK_VERSION = "3.1.2";
	public static final String PLATFORM_ID = "000066";

}
