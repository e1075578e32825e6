/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package com.ixranor.component.listener;

import android.content.DialogInterface;

/**
 * 对话框取消事件
 * 
 */
public class DialogCancleListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
