/*
 * Background task that unpacks a zip archive into a folder whose path is the archive path without
 * ".zip". onPreExecute shows a wait dialog on the UI thread. doInBackground runs execUnZip, which
 * first checks free space on external storage and then writes each file entry. onPostExecute
 * closes the dialog and turns the integer result into a toast. The archive path comes from the
 * constructor, and the execute parameters are ignored.
 */
package com.ixranor.music.app.musicbag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import com.ixranor.ui.utils.ToastUtil;
import com.ixranor.utils.tools.DialogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * 
 * 解压缩
 */
public class UnZipTask extends AsyncTask<String, Void, Integer> {

	private Activity activity = null;

	private String unzipfile = null;

	private boolean staus = false;

	private ProgressDialog pd = null;

	public UnZipTask(Activity activity, String unzipfile) {
		this.activity = activity;
		this.unzipfile = unzipfile;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		pd = DialogUtils.showTip(activity, "解压包", "请稍后...");
	}

	protected Integer doInBackground(String... params) {
		return execUnZip();
	}

	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		DialogUtils.dimiss(activity, pd);
		String msg = "解压失败！";
		// Result codes: 1 means success, 0 an I/O failure, -1 too little free space, and -2 no
		// mounted storage. Any other value keeps the failure text.
		if (result == 1) {
			msg = "解压成功！";
		} else if (result == -1) {
			msg = "内存卡内存不足！";
		} else if (result == -2) {
			msg = "没找到内存卡！";
		}
		ToastUtil.show(activity, msg);
	}

	private int execUnZip() {
		int r = checkSDCardSize();
		// checkSDCardSize returns 1 when the space check passes, so extraction runs only for that
		// result.
		if (r >= 0) {
			try {
				// Entry names are decoded as GBK by the Apache Ant ZipFile.
				ZipFile zipFile = new ZipFile(unzipfile, "GBK");
				// String.replace removes every ".zip" in the path. For example, "/sdcard/a.zip"
				// becomes "/sdcard/a".
				String decompressDir = unzipfile.replace(".zip", "");
				for (Enumeration entries = zipFile.getEntries(); entries
						.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String entryName = entry.getName();
					int lastIndex = entryName.lastIndexOf("/");
					if (lastIndex >= 0) {
						// The kept part starts with the slash, so "dir/song.mp3" becomes
						// "/song.mp3". Every file lands directly in decompressDir and folder
						// structure is dropped.
						entryName = entryName.substring(lastIndex);
					}
					if (!entry.isDirectory()) {
						File fileDirFile = new File(decompressDir);
						if (!fileDirFile.exists()) {
							fileDirFile.mkdirs();
						}
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(decompressDir + "/"
										+ entryName));
						BufferedInputStream bi = new BufferedInputStream(
								zipFile.getInputStream(entry));
						byte[] readContent = new byte[1024];
						int readCount = bi.read(readContent);
						while (readCount != -1) {
							bos.write(readContent, 0, readCount);
							readCount = bi.read(readContent);
						}
						bi.close();
						bos.close();
					}
				}
				zipFile.close();
				r = 1;
			} catch (IOException localIOException) {
				r = 0;
				File fileDownload = new File(unzipfile.replace(".zip", ""));
				if (fileDownload.exists()) {
					File[] fileArr = fileDownload.listFiles();
					for (File f : fileArr) {
						f.delete();
					}
					fileDownload.delete();
				}
			}

		}
		return r;
	}

	public boolean getStaus() {
		return this.staus;
	}

	private int checkSDCardSize() {
		int r = 1;
		File file = new File(unzipfile);
		// File.length() returns 0 for a missing file, so the space check still runs, and the
		// ZipFile constructor then fails and gives 0.
		long filesize = file.length();
		// 需要预留5MB的空间
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(path.getPath());
			long blockSize = sf.getBlockSize();
			long availableBlocks = sf.getAvailableBlocks();
			// Requires the archive size plus 5 MB of free space. For example, a 20 MB archive
			// needs at least 25 MB free, computed as block size times available blocks in long
			// arithmetic.
			if (filesize + 5 * 1024 * 1024 > blockSize * availableBlocks) {
				r = -1;
			}
		} else {
			r = -2;
		}
		return r;
	}

}
