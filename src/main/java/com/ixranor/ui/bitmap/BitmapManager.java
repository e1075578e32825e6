/*
 * Serves bitmaps from two levels: the in-memory BitmapCache first, then PNG files under the app
 * data directory's cache/images folder, written by BitmapStorage. A memory miss or a recycled
 * bitmap triggers a disk load that refills memory. put writes to both levels, while remove clears
 * only memory.
 */
package com.ixranor.ui.bitmap;

import android.graphics.Bitmap;

import com.ixranor.common.system.SystemResource;
import com.ixranor.memcache.pool.BitmapCache;

public class BitmapManager {
	private static volatile BitmapManager instance = null;
	private String cacheDirectory = null;

	public BitmapManager() {
		cacheDirectory = SystemResource.getAppDataDirectory()+"/cache/images/";
	}

	/**
	 * Double-checked locking on the volatile field yields one shared instance, whose cache
	 * directory BitmapStorage also uses.
	 */
	public static BitmapManager getInstance() {
		if (instance == null) {
			synchronized (BitmapManager.class) {
				if (instance == null) {
					instance = new BitmapManager();
				}
			}
		}
		return instance;
	}

	public String getCacheDirectory() {
		return cacheDirectory;
	}

	public Bitmap get(String key) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmapFromCache(key);
		if (bitmap == null || bitmap.isRecycled()) {
			try {
				bitmap = BitmapStorage.loadBitmap(cacheDirectory + key + ".png");
				if (bitmap != null) {
					BitmapCache.getInstance().put(key, bitmap);
				}
			} catch (Exception e) {
			}
		}
		return bitmap;
	}
	
	public Bitmap getRoundBitmap(String key,int width,int height) {
		Bitmap bitmap = get(key);
		if (bitmap != null) {
			bitmap = ImageUtils.resizeImage(bitmap, width, height);
		}
		return bitmap;
	}

	public void put(String key, Bitmap bitmap) {
		BitmapStorage.saveBitmap(key, bitmap);
		BitmapCache.getInstance().put(key, bitmap);
	}

	public void remove(String key) {
		BitmapCache.getInstance().remove(key);
	}
}
