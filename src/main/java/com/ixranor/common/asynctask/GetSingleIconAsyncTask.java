/*
 * Loads one IconBean's icon in the background through the shared BitmapManager cache, downloading
 * and caching it on a miss, then sets the bitmap as the background of an ImageView on the UI
 * thread.
 */
package com.ixranor.common.asynctask;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixranor.common.encrypt.MD5;
import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.memcache.pool.BitmapCache;
import com.ixranor.ui.bitmap.BitmapManager;

public class GetSingleIconAsyncTask extends AsyncTask<String, Integer, Bitmap> {

	IconBean bean;
	ImageView imageView;

	public GetSingleIconAsyncTask(IconBean bean, ImageView imageView) {
		this.bean = bean;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		String key = null;
		try {

			// A bean with an empty or non-http URL yields null, leaving the view unchanged.
			if (!StringUtil.isEmpty(bean.getIconurl()) && bean.getIconurl().startsWith("http")) {
				key = bean.getKey();
				if (key == null) {
					key = MD5.getMD5Str(bean.getIconurl());
					bean.setKey(key);
				}
				bitmap = (BitmapManager.getInstance().get(key));
				if (bitmap == null) {
					bitmap = HttpUtils.getHttpGeter().getBitmap(bean.getIconurl(), null);
					if (bitmap != null) {
						BitmapManager.getInstance().put(key, bitmap);
					}
				}

			}
		} catch (OutOfMemoryError oom) {
			// On OutOfMemoryError the pool is recycled and one more lookup and download is made,
			// only if the key was already set.
			oom.printStackTrace();
			BitmapCache.recycle();
			if(key!=null){
				bitmap = BitmapManager.getInstance().get(key);
				if (bitmap == null) {
					bitmap = HttpUtils.getHttpGeter().getBitmap(bean.getIconurl(), null);
					if (bitmap != null) {
						BitmapManager.getInstance().put(key, bitmap);
					}
				}
			}
		} catch (Exception e) {
			bitmap = null;
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// A null result, from a failed download or any caught exception, leaves the view's current
		// background in place.
		if (result != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(result));
		}
	}
}
