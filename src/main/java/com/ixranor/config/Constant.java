package com.ixranor.config;

import com.ixranor.music.http.bean.MapBean;
import com.ixranor.ui.bitmap.BitmapManager;

/**
 * 全局常量和当前用户状态
 */
public class Constant {
	// Strings start as "", never null: callers concatenate them and pass them to replaceAll.
	public static String USER_ID = "";
	public static String MSISDN = "";
	public static String IMSI = "";
	public static String MSISDN_TEMP = "";
	public static String ONEKEY_MSISDN = "";
	public static String OPERATOR_ID = "";
	public static String AppUUID = "";

	/**
	 * 读取手机号: -1 未选择, 1 同意, 2 拒绝
	 */
	public static int isReadPhone = -1;
	/**
	 * 1 = upload yesterday's login./error. log; set from the server by StatRes.initRes.
	 */
	public static int requestIdLog = 0;
	public static int errorLog = 0;

	public static boolean ISLOGIN = false;
	public static boolean IsIn3GClubApp = false;
	public static boolean isTourist = false;
	public static boolean PHONE_BY_MSG = false;

	private static MapBean userInfo = new MapBean();

	/**
	 * Keeps the login result and takes USER_ID from its "user_id".
	 */
	public static void setUserInfo(MapBean info) {
		userInfo = info;
		USER_ID = info.get("user_id");
	}

	/**
	 * Never null: an empty MapBean until someone logs in.
	 */
	public static MapBean getUserInfo() {
		return userInfo;
	}

	public static void setUser(MapBean user) {
		setUserInfo(user);
	}

	/**
	 * The file BitmapStorage.saveBitmap(key, ...) writes.
	 */
	public static String getImagePath(String key) {
		return BitmapManager.getInstance().getCacheDirectory() + key + ".png";
	}
}
