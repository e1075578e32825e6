package com.telnonix.airrunner.sensor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtils {

	/**
	 * Files of dir accepted by the filter; folders are skipped. Never null: a missing dir gives an
	 * empty list.
	 */
	public static ArrayList<File> getFileList(String dir, FilenameFilter filter) {
		ArrayList<File> list = new ArrayList<File>();
		File[] files = new File(dir).listFiles(filter);
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					list.add(file);
				}
			}
		}
		return list;
	}

	/**
	 * Moves src to dst, creating dst's folder. Returns false, leaving both files, when dst exists
	 * and overwrite is false. Falls back to copy and delete when rename fails (another volume).
	 */
	public static boolean move(String src, String dst, boolean overwrite) throws IOException {
		File srcFile = new File(src);
		File dstFile = new File(dst);
		if (dstFile.exists()) {
			if (!overwrite) {
				return false;
			}
			dstFile.delete();
		}
		File parent = dstFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (srcFile.renameTo(dstFile)) {
			return true;
		}
		InputStream in = new FileInputStream(srcFile);
		try {
			OutputStream out = new FileOutputStream(dstFile);
			try {
				byte[] buffer = new byte[8 * 1024];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		if (!srcFile.delete()) {
			throw new IOException("can not delete " + src);
		}
		return true;
	}
}
