/*
 * Process-wide static registry of AsyncCallback objects keyed by string; ApkUitl keys it by APK
 * path.
 */
package com.ixranor.music.app.schoolarea.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 批处理异步回调类管理
 */
public class ACallbackManagementPond {

	private static Map<String, AsyncCallback> ams = new HashMap<String, AsyncCallback>(0);
	/**
	 * 放入批处理异步回调类
	 * @param key
	 * @param callback
	 */
	public static void putACallbackManagement(String key,AsyncCallback callback){
		
		ams.put(key, callback);
	}
	/**
	 * 根据key获取相应的异步回调类并在容器中相应移除
	 * @param key
	 * @return
	 */
	public static AsyncCallback getAsyncCallback(String key){
		
		// Removing on read hands each callback out at most once; a second call for the same key
		// returns null.
		return ams.remove(key);
	}
	
	public static boolean isExist(String key){
		return ams.containsKey(key);
	}
	
}
