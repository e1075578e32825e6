/*
 * Handles the boot-completed broadcast: it sets up the application's shared resources and then
 * sends a "START_ACTION" broadcast straight to NetChangeReceiver. It also has two helpers that
 * write a string to a file and read the start of a file back, given a directory path and a file
 * name.
 */
package com.ixranor.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class SystemStartReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		// Broadcasts with no intent or no action are ignored, so the equals check below never sees
		// null.
		if (intent == null || intent.getAction() == null) {
			return;
		}
		// 监听系统启动广播
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			int i = new Random().nextInt(3);
			// 初始化全局变量
			MusicApp app = (MusicApp) context.getApplicationContext();
			// Resources are set up before the broadcast is sent, so NetChangeReceiver runs after
			// they are ready.
			app.initResources(context);
			Intent oauth = new Intent("START_ACTION");
			// Setting the class makes the intent explicit, so only NetChangeReceiver gets
			// "START_ACTION".
			oauth.setClass(context, NetChangeReceiver.class);
			context.sendBroadcast(oauth);
		}
	}

	public void writeSDFile(String path, String fileName, String write_str) {
		try {
			// The path is joined to the file name with no separator, so the path must end with
			// one.
			FileWriter fw = new FileWriter(path + fileName);
			File file = new File(path + fileName);
			FileOutputStream fout = new FileOutputStream(file);
			DataOutputStream myOutWriter = new DataOutputStream(fout);
			myOutWriter.writeBytes(write_str);
			fw.flush();
			fw.close();
		} catch (Exception e) {
		}
	}

	public String readSDFile(String path, String fileName) throws IOException {
		FileInputStream fis = new FileInputStream(path + fileName);

		BufferedInputStream bis = new BufferedInputStream(fis);

		DataInputStream dis = new DataInputStream(bis);

		byte[] b1 = new byte[1024];

		// A single read call fills at most 1024 bytes, so the result is at most the file's first
		// 1024 bytes, decoded with the platform default charset.
		int length = dis.read(b1);

		String temp = new String(b1, 0, length);

		return temp;
	}
}
