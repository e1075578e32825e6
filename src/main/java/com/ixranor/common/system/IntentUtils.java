package com.ixranor.common.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixranor.utils.ui.UIUtils;

import java.io.File;

public class IntentUtils {
	private static IntentUtils instance = null;

	public static IntentUtils getInstance() {
		if (instance == null) {
			instance = new IntentUtils();
		}
		return instance;
	}

	/**
	 * 调用浏览器打开
	 */
	public void startBrowser(String url, Context context) {
		UIUtils.startBrowser(context, url);
	}

	/**
	 * 安装apk
	 */
	public void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void recycle() {
		instance = null;
	}
}
