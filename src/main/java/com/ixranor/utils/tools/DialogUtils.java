package com.ixranor.utils.tools;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogUtils {

	/**
	 * 显示进度提示框
	 */
	public static ProgressDialog showTip(Activity activity, String title, String msg) {
		return ProgressDialog.show(activity, title, msg);
	}

	/**
	 * Dismisses the dialog if it is showing and its Activity is still alive.
	 */
	public static void dimiss(Activity activity, ProgressDialog pd) {
		if (pd != null && pd.isShowing() && !activity.isFinishing()) {
			pd.dismiss();
		}
	}
}
