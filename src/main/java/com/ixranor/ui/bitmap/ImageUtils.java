package com.ixranor.ui.bitmap;

import android.graphics.Bitmap;

public class ImageUtils {

	/**
	 * Scales to w x h. The source bitmap is not changed or recycled.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
