/*
 * Supplies one shared Universal Image Loader instance and preset display options for different
 * kinds of pictures. getImageLoader initialises the library singleton with its default
 * configuration on the first call only. The option methods are independent and build a new
 * DisplayImageOptions each time. Every preset decodes to RGB_565, which uses two bytes per pixel
 * and no alpha, half the memory of ARGB_8888.
 */
package com.ixranor.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixranor.zhuhaizxt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {

	public static ImageLoader mImageLoader;

	public static ImageLoader getImageLoader(Context context) {
		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return mImageLoader;
	}

	public static DisplayImageOptions getAdsDisplayImageOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.item).showImageOnFail(
				R.drawable.mainbg);
		// Caches in memory and on disk. EXACTLY_STRETCHED scales the bitmap to the exact target
		// size, stretching it if needed.
		builder.cacheInMemory().cacheOnDisc();
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.loding_icon).showImageOnFail(
				R.drawable.loding_icon);
		builder.cacheInMemory().cacheOnDisc();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}

	public static DisplayImageOptions getDisplayImageOptions1() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.item).showImageOnFail(R.drawable.item);
		// Caches on disk only, so these images are not kept in the memory cache between displays.
		builder.cacheOnDisc();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		return builder.build();
	}

	public static DisplayImageOptions getMemberPicDisplayImageOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.loding_icon).showImageOnFail(
				R.drawable.loding_icon);
		builder.cacheInMemory().cacheOnDisc();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		return builder.build();
	}

	public static DisplayImageOptions getPicDisplayImageOptions(int roundPx) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.loding_icon).showImageOnFail(R.drawable.person);
		builder.cacheInMemory().cacheOnDisc();
		// Rounds the corners with a radius of roundPx pixels; a failed load shows the person
		// drawable instead.
		builder.bitmapConfig(Bitmap.Config.RGB_565).displayer(
				new RoundedBitmapDisplayer(roundPx));
		return builder.build();
	}
}
