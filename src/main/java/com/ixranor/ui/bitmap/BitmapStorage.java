/*
 * Reads and writes the PNG files behind BitmapManager's disk cache, one file per key named key
 * plus ".png".
 */
package com.ixranor.ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixranor.common.system.SystemResource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BitmapStorage {

	/**
	 * Throws if the file is missing, and the finally block closes the stream even when decoding
	 * fails.
	 */
	public static Bitmap loadBitmap(String path) throws Exception {
		BufferedInputStream buf = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.Options opts = SystemResource.getBitmapFactoryOptions();
			opts.inDither = false; // Disable Dithering mode
			// RGB_565 takes two bytes per pixel and has no alpha, which halves memory against
			// ARGB_8888 but drops transparency.
			opts.inPreferredConfig = Bitmap.Config.RGB_565; // Set default decode
															// color format to
															// RGB_565
			return BitmapFactory.decodeStream(buf, null, opts);
		} finally {
			buf.close();
		}
	}

	public static void saveBitmap(String key, Bitmap bitmap) {
		try {
			File myFile = new File(BitmapManager.getInstance().getCacheDirectory());
			if (!myFile.exists()) {
				myFile.mkdirs();
			}
			File file = new File(BitmapManager.getInstance().getCacheDirectory() + key + ".png");
			// The old file is replaced entirely rather than overwritten in place.
			if (file.exists())
				file.delete();
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality 100 has no effect. Errors are printed, not thrown,
			// so callers get no failure signal.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
