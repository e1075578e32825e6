package com.ixranor.music.app.schoolarea;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.ixranor.common.encrypt.MD5;
import com.ixranor.common.http.HttpGeter;
import com.ixranor.common.system.SystemResource;
import com.ixranor.ui.bitmap.BitmapManager;

/**
 * Loads an image off the UI thread, through the BitmapManager cache keyed by the MD5 of the url,
 * and hands it to the callback on the UI thread.
 */
public class AsyncImageLoader {

	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * The callback gets a BitmapDrawable, or null when the image could not be loaded.
	 */
	public void loadDrawableFromUrl(final String imageUrl, final ImageCallback callback) {
		SystemResource.getExecutorService().execute(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					String key = MD5.getMD5Str(imageUrl);
					bitmap = BitmapManager.getInstance().get(key);
					if (bitmap == null) {
						bitmap = HttpGeter.getBitmap(imageUrl, null);
						if (bitmap != null) {
							BitmapManager.getInstance().put(key, bitmap);
						}
					}
				} catch (Throwable e) {
					// OutOfMemoryError included: the row falls back to its default image.
					bitmap = null;
				}
				final Drawable drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
				handler.post(new Runnable() {

					@Override
					public void run() {
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
	}

}
