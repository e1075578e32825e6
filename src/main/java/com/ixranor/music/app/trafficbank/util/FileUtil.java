package com.ixranor.music.app.trafficbank.util;

import com.ixranor.common.system.SystemResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 俱乐部下载文件保存目录（应用数据目录下，不以"/"结尾）
	 */
	public static String CLUB_SDCARD_DOWNLOADDIR = SystemResource.getAppDataDirectory() + "/club/download";

	/**
	 * 读取文件全部内容（utf-8）
	 */
	public String readSDFile(String path, String fileName) throws IOException {
		InputStream in = new FileInputStream(new File(path, fileName));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "utf-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 写入文件（utf-8），覆盖原有内容
	 */
	public void writeSDFile(String path, String fileName, String text) throws IOException {
		OutputStream out = new FileOutputStream(new File(path, fileName));
		try {
			out.write(text.getBytes("utf-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 把from目录下的全部文件移到to目录，同名文件被替换，完成后删除from。
	 * 
	 * @return 全部移动成功为true；from不存在为false
	 */
	public static boolean moveDirectory(String from, String to) {
		return move(new File(from), new File(to));
	}

	private static boolean move(File src, File dest) {
		if (src.isDirectory()) {
			if (!dest.isDirectory()) {
				dest.delete();
				dest.mkdirs();
			}
			boolean ok = true;
			File[] files = src.listFiles();
			if (files != null) {
				for (File f : files) {
					ok = move(f, new File(dest, f.getName())) && ok;
				}
			}
			return src.delete() && ok;
		}
		if (dest.exists()) {
			dest.delete();
		}
		return src.renameTo(dest);
	}

}
