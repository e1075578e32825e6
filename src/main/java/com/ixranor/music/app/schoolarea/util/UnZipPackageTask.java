/*
 * Unzips an archive file into a folder on a background thread while a progress dialog shows, then
 * reports the outcome. execUnZip first checks external storage through checkSDCardSize, then
 * writes each file entry under the destination. Its integer code flows to onPostExecute: 1 for
 * success, 0 for an I/O failure, and -1 or -2 from the storage check. On success with a callback
 * set, onPostExecute fills apkFileList with every .apk found under the destination before calling
 * onSuccess; otherwise it shows a toast matching the code.
 */
package com.ixranor.music.app.schoolarea.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import com.ixranor.music.app.schoolarea.download.core.HttpAsyncCallback;
import com.ixranor.ui.utils.ToastUtil;
import com.ixranor.utils.tools.DialogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class UnZipPackageTask extends AsyncTask<String, Void, Integer> {
	private Activity activity = null;
	private String unzipfile = null;
	private String unzippath = null;
	private boolean staus = false;
	private ProgressDialog pd = null;
	private HttpAsyncCallback httpAsyncCallback = null;
	/**
	 * Holds the absolute paths of .apk files found after a successful unzip; it is created lazily
	 * and only appended to, so a second scan adds to earlier results.
	 */
	public List<String> apkFileList =  null;
	public int apkFileList_index = 0;

	public HttpAsyncCallback getHttpAsyncCallback() {
		return httpAsyncCallback;
	}

	public void setHttpAsyncCallback(HttpAsyncCallback httpAsyncCallback) {
		this.httpAsyncCallback = httpAsyncCallback;
	}

	public UnZipPackageTask(Activity activity, String unzipfile,
			String unzippath, HttpAsyncCallback httpAsyncCallback) {
		super();
		this.activity = activity;
		this.unzipfile = unzipfile;
		this.unzippath = unzippath;
		this.httpAsyncCallback = httpAsyncCallback;
		apkFileList_index=0;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is dismissed in onPostExecute, whatever the result.
		pd = DialogUtils.showTip(activity, "提示", "正在解压，请稍后...");
		System.out.println(System.currentTimeMillis());
	}

	@Override
	protected Integer doInBackground(String... params) {
		return execUnZip();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		DialogUtils.dimiss(activity, pd);
		String msg = "";
		if (result == 1) {
			msg = "解压成功！";
			System.out.println(System.currentTimeMillis());
			if (httpAsyncCallback != null) {
				//解压成功后执行查找安装包
				apkFileList_index=0;
				// The scan runs before onSuccess so the callback can read apkFileList.
				listFileByType(new File(unzippath),".apk");
				httpAsyncCallback.onSuccess(null, result);// 数据 null
				return ;//不在提示解压成功
			}
		} else if (result == -1) {
			msg = "内存卡内存不足！";
		} else if (result == -2) {
			msg = "没找到内存卡！";
		} else {
			msg = "解压失败！";
		}
		ToastUtil.show(activity, msg);
	}

	/**
	 * 解压
	 * 
	 * @return 1 成功，0 失败，负数为内存卡检查结果
	 */
	@SuppressWarnings("rawtypes")
	private int execUnZip() {
		int sdcardState = checkSDCardSize();
		if (sdcardState >= 0) {
			try {
				// Entry names in the archive are decoded as GBK.
				ZipFile zf = new ZipFile(unzipfile, "GBK");// Default GBK
				if (unzippath == null || unzippath.equals("")) {
					// Every ".zip" in the archive path is removed, so "/sdcard/a.zip" unpacks into
					// "/sdcard/a".
					unzippath = unzipfile.replace(".zip", "");
				}
				File desDir = new File(unzippath);
				if (!desDir.exists()) {
					desDir.mkdirs();
				}
				// The canonical form with a trailing separator keeps the prefix test below from
				// matching a sibling folder such as "a2" when the target is "a".
				String desDirPath = desDir.getCanonicalPath() + File.separator;
				Enumeration entries = zf.getEntries();
				while (entries.hasMoreElements()) {
					ZipEntry zipEntry = (ZipEntry) entries.nextElement();
					if (!zipEntry.isDirectory()) {
						String desPath = unzippath + File.separator
								+ zipEntry.getName();
						File desFile = new File(desPath);
						// Entries whose resolved path leaves the destination, for example through
						// "../", are skipped.
						if (!desFile.getCanonicalPath().startsWith(desDirPath)) {
							continue;
						}
						// Files already present are left as they are and not overwritten.
						if (!desFile.exists()) {
							File fileParentDir = desFile.getParentFile();
							if (!fileParentDir.exists()) {
								fileParentDir.mkdirs();
							}
							desFile.createNewFile();
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(desFile));
							BufferedInputStream bi = new BufferedInputStream(
									zf.getInputStream(zipEntry));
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
				}
				zf.close();
				return 1;
			} catch (IOException e) {
				// The folder removed is the extraction target, or the one derived from the archive path.
				delFiles(unzippath == null || unzippath.equals("") ? unzipfile : unzippath);// 删除解压目录
				return 0;
			}
		}
		return sdcardState;
	}

	/*
	 * 删除
	 */
	public static void delFiles(String path) {
		// Recursively empties a folder and then removes it; a trailing ".zip" is stripped first,
		// so passing the archive path targets its derived folder.
		File fileDownload = new File(path.replace(".zip", ""));
		if (fileDownload.exists()) {
			File[] fileArr = fileDownload.listFiles();
			for (File file : fileArr) {
				if (file.isDirectory()) {
					delFiles(file.getPath());
				} else {
					file.delete();
				}
			}
			fileDownload.delete();
		}
	}
	
	/**
	 * Walks dir depth-first, adding each file whose name ends with type without regard to case, so
	 * "Game.APK" matches ".apk".
	 */
	public  void  listFileByType(File dir ,String type){
		if (apkFileList==null) {
			apkFileList = new ArrayList<String>();
		}
		File[] files = dir.listFiles();
		for (File file:files) {
			if (file.isDirectory()) {
				listFileByType(file, type);
			}else {
				if (file.getName().toLowerCase().endsWith(type.toLowerCase())){
					System.out.println("文件："+file.getName());
					apkFileList.add(file.getAbsolutePath());
				}
			}
		}
	}

	public boolean getStaus() {
		return this.staus;
	}

	/*
	 * 校验SDCARD容量大小
	 */
	private int checkSDCardSize() {
		File file = new File(unzipfile);
		long fileSize = file.length();
		String state = Environment.getExternalStorageState();
		int result = 0;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			// Requires the archive size plus 5 MiB (5,242,880 bytes) free on the external storage
			// root, so a 20 MB archive needs about 25 MB free; only the archive file's length is
			// counted.
			if ((fileSize + (5 * 1024 * 1024)) > availCount * blockSize) {
				result = -1;// 内存不足
			} else {
				result = 1;// 满足,可以解压
			}
		} else {
			result = -2;// 没有可用的内存卡
		}
		return result;
	}

}
