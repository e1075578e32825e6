package com.ixranor.common.io;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作工具
 */
public class FileUtils {

	/**
	 * Creates the parent folders and an empty file at path, unless the file already exists.
	 */
	public void createIfNotExist(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			file.createNewFile();
		}
	}

	/**
	 * 存储卡已挂载并且可写
	 */
	public boolean isSdcardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite();
	}
}
