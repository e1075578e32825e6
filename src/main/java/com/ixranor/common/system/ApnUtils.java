/*
 * Reads and writes APN rows through the telephony carriers content provider: it lists APNs by
 * user, reads the preferred APN and sets the preferred APN by id. getDefaultNetType reports "wifi"
 * when wifi is connected and otherwise the preferred APN's user. checkDefaultApnAndHttpProxy
 * stores that value in HttpUtils.NET_TYPE and then calls HttpUtils.setProxy, so it must run before
 * any HTTP code that depends on the proxy. setGprsEnable toggles mobile data by reflection.
 */
package com.ixranor.common.system;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.ixranor.common.http.HttpUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ApnUtils {
	public static final String APN_ID = "_id";
	public static final String APN_APN = "apn";
	public static final String APN_USER = "user";
	public static final String APN_PASSWORD = "password";
	public static final String APN_MCC = "mcc";
	public static final String APN_MNC = "mnc";
	public static final String APN_SERVER = "server";
	public static final String APN_TYPE = "type";
	public static final String APN_NAME = "name";
	public static final String APN_PORT = "port";
	public static final String APN_CURRENT = "current";
	public static final String APN_MMSC = "mmsc";
	public static final String APN_MMSPORT = "mmsport";
	public static final String APN_MMSPROXY = "mmsproxy";
	public static final String APN_PROXY = "proxy";
	public static Uri APN_URI = Uri.parse("content://telephony/carriers/");
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Sets the preferred APN by its id.
	 * 
	 * @param context
	 * @param apnKey
	 */
	public void setDefaultApnKey(Context context, String apnKey) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("apn_id", apnKey);
		// Writes the given id into the apn_id column of the preferred-APN row. The count of
		// updated rows is ignored.
		resolver.update(PREFERRED_APN_URI, values, null, null);
	}

	public ArrayList<Apn> getApnListByUser(Context context, String user) {
		String[] projection = { "_id,apn,user,password,type,current" };
		final String CONDITION = "user = ?";
		final String[] VALUES = { user };
		ContentResolver resolver = context.getContentResolver();
		// Rows come back in descending id order. A null cursor yields an empty list.
		Cursor cr = resolver.query(APN_URI, projection, CONDITION, VALUES, "_id desc");
		ArrayList<Apn> list = new ArrayList<ApnUtils.Apn>();
		while (cr != null && cr.moveToNext()) {
			Apn item = new Apn();
			item.id = cr.getString(cr.getColumnIndex(APN_ID));
			item.user = cr.getString(cr.getColumnIndex(APN_USER));
			item.password = cr.getString(cr.getColumnIndex(APN_PASSWORD));
			item.apn = cr.getString(cr.getColumnIndex(APN_APN));
			item.type = cr.getString(cr.getColumnIndex(APN_TYPE));
			list.add(item);
		}
		if (cr != null) {
			cr.close();
		}
		return list;
	}

	// Returns "wifi" when connected over wifi, otherwise the lower-cased user of the preferred APN
	public String getDefaultNetType(Context ctx) {
		String s = null;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wifi counts only when the adapter is enabled and the wifi network is also connected.
		if (wifi.isWifiEnabled() && wifiNet != null && wifiNet.isConnected()) {
			s = "wifi";
		} else {
			Apn apn = getDefaultApn(ctx);
			if (apn != null) {
				// A missing user becomes "", so null is returned only when no preferred APN row
				// exists.
				s = (apn.user == null ? "" : apn.user.toLowerCase());
			}
		}
		return s;
	}

	public Apn getDefaultApn(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// All columns are queried. If several rows come back, the loop keeps only the last one.
		Cursor cr = resolver.query(PREFERRED_APN_URI, null, null, null, null);
		Apn item = null;
		if (cr != null) {
			while (cr.moveToNext()) {
				item = new Apn();
				item.id = cr.getString(cr.getColumnIndex(APN_ID));
				item.user = cr.getString(cr.getColumnIndex(APN_USER));
				// The user falls back first to the name column and then to the apn column.
				if (null == item.user) {
					item.user = cr.getString(cr.getColumnIndex(APN_NAME));
				}
				if (null == item.user) {
					item.user = cr.getString(cr.getColumnIndex(APN_APN));
				}
				item.password = cr.getString(cr.getColumnIndex(APN_PASSWORD));
			}
			cr.close();
		}
		return item;
	}

	public void checkDefaultApnAndHttpProxy(Context context) {
		String net = getDefaultNetType(context);
		// A null value means no wifi and no preferred APN, and in that case HttpUtils is left
		// unchanged.
		if (net != null) {
			HttpUtils.NET_TYPE = net.toLowerCase().trim();
			HttpUtils.setProxy();
		}
	}

	// Toggles mobile data through the hidden ConnectivityManager method
	public void setGprsEnable(boolean isEnable, Context ctx) {

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class cmClass = cm.getClass();
		Class[] argClasses = new Class[1];
		argClasses[0] = boolean.class;
		try {
			// Any failure to find or call the method is printed and swallowed, so the caller gets
			// no result or error.
			Method method = cmClass.getMethod("setMobileDataEnabled", argClasses);
			method.invoke(cm, isEnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getApnListByUser fills every field. getDefaultApn leaves apn and type null.
	 */
	public class Apn {
		public String id;
		public String user;
		public String password;
		public String apn;
		public String type;
	}

}
