/*
 * recycle calls the static recycle of four helpers in a fixed order. The array and list overloads
 * of setNullValue pass each element to the single-object overload.
 */
package com.ixranor.common.system;

import com.ixranor.common.encrypt.MD5;
import com.ixranor.memcache.pool.BitmapCache;

import java.util.List;

public class SystemUtils {

	public static void setNullValue(Object[] objs) {
		if (objs != null) {
			for (Object obj : objs) {
				setNullValue(obj);
			}
			objs = null;
		}
	}

	public static void setNullValue(List objs) {
		if (objs != null) {
			for (Object obj : objs) {
				setNullValue(obj);
			}
		}
	}

	public static void setNullValue(Object obj) {
	}

	public static void recycle() {
		MD5.recycle();
		Historys.recycle();
		IntentUtils.recycle();
		BitmapCache.recycle();
	}
}
