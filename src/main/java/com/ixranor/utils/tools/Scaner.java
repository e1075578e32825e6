/*
 * Asks the media scanner to index one file by broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with a
 * file URI.
 */
package com.ixranor.utils.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Scaner {
	/**
	 * 通过广播 ，通知系统重新扫描文件
	 * @param filePath 文件路径
	 * */
	public static void scanerFile(Context ctx,String filePath){
		ctx.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath)));
	}
}
