package com.ixranor.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;

public class DialogUtil {

	/**
	 * 提示信息
	 */
	public static void showAlertDialog(Context context, String msg) {
		UIUtils.showDialog(context, msg);
	}

	/**
	 * 请用户输入手机号码; on 确定 the number goes to handler as what = 1, obj = number. 取消 sends
	 * nothing.
	 */
	public static void showReadMisidn(Context context, final Handler handler) {
		final EditText editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		new AlertDialog.Builder(context).setTitle("请输入手机号码").setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.obtainMessage(1, editText.getText().toString().trim()).sendToTarget();
					}
				}).setNegativeButton("取消", null).show();
	}
}
