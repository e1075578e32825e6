package com.ixranor.memcache.pool;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存
 */
public class BitmapCache {
	private static BitmapCache instance = null;
	private LruCache<String, Bitmap> cache = null;

	private BitmapCache() {
		// 最多占用八分之一的可用内存
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * Builds a new, empty cache after recycle().
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap getBitmapFromCache(String key) {
		return cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public void remove(String key) {
		cache.remove(key);
	}

	/**
	 * Empties the cache and drops the instance. The bitmaps themselves are not recycled, since
	 * views may still show them.
	 */
	public static synchronized void recycle() {
		if (instance != null) {
			instance.cache.evictAll();
			instance = null;
		}
	}
}
