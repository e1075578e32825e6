/*
 * Reads a named value from the system settings table through the context's content resolver,
 * returning null when the context is null.
 */
package com.telnonix.airrunner.sensor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class SettingUtils {

	public static String getSettingValue(Context context,String key){
		String value = null;
		if (context != null) {
			ContentResolver cr = context.getContentResolver();
			value = Settings.System.getString(cr, key);
		}
		
		return value;
	}
}
