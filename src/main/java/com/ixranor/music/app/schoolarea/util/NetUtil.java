/*
 * Reports on the current network: checkNetType delegates to ApnUtils, and using3G asks
 * ConnectivityManager for the active network. Both cast the context to Activity, so callers must
 * pass an Activity.
 */
package com.ixranor.music.app.schoolarea.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixranor.common.system.ApnUtils;

public class NetUtil
{
	/**
	 * 获取当前网络类型
	 * @param context
	 * @return
	 */
	public static String checkNetType(Context context) {
		String type = "";
		ApnUtils ns = new ApnUtils();
		type = ns.getDefaultNetType(((Activity)context).getApplicationContext());
		return type;
	}
	// 当前网络是否存在且为3G/GPRS
	public static boolean using3G(Context context)
	{
		Context mContext = ((Activity)context).getApplicationContext();
		ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (activeNetInfo != null)
		{
			// Any mobile connection counts, whatever its generation; no active network, or a
			// non-mobile one such as Wi-Fi, gives false.
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				return true;
			}
		}
		return false;
	}
}
