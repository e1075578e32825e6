/*
 * Declares an Android BroadcastReceiver with static title, message and command strings and a
 * SharedPreferences field. As shown, onReceive, saveData and getCmd leave their intent and bundle
 * untouched, and printBundle returns null, so receiving a broadcast changes no state.
 */
package com.ixranor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 自定义接收器
 *
 */

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	private static final String type = "msgContentType";
	private static String title = "";
	private static String message = "";

	@SuppressWarnings("unused")
	private static String scmd = "";
	@SuppressWarnings("unused")
	private static String msg_type = "";

	private SharedPreferences sp;

	@Override
	public void onReceive(Context context, Intent intent) {

	}


	public void saveData(Bundle bundle) {

	}

	public void getCmd(Bundle bundle, String data) {

	}
	
	boolean isActivity = false;

	private static String printBundle(Bundle bundle) {
		
	  return null;
	}

}
