/*
 * Loads one IconBean's icon in the background and then refreshes a list adapter. The bitmap is not
 * handed to the adapter; it is only stored in the shared BitmapManager cache under the bean's key.
 * doInBackground fills the cache, and onPostExecute runs notifyDataSetChanged on the UI thread.
 */
package com.ixranor.common.asynctask;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.ixranor.common.encrypt.MD5;
import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.memcache.pool.BitmapCache;
import com.ixranor.ui.bitmap.BitmapManager;

public class GetIconAsyncTask extends AsyncTask<String, Integer, Boolean> {

	IconBean bean;
	BaseAdapter adapter;
	Drawable defaultDrawable;

	public GetIconAsyncTask(IconBean bean, BaseAdapter adapter) {
		this.bean = bean;
		this.adapter = adapter;
	}
	public GetIconAsyncTask(IconBean bean, BaseAdapter adapter, Drawable defaDrawable) {
		this.bean = bean;
		this.adapter = adapter;
		this.defaultDrawable=defaDrawable;
	}
	@Override
	protected Boolean doInBackground(String... params) {
		Boolean b = true;
		Bitmap bitmap = null;
		String key = null;
		try {

			if (!StringUtil.isEmpty(bean.getIconurl()) && bean.getIconurl().startsWith("http")) {
				// The key is the MD5 of the URL, computed once and stored on the bean so later
				// tasks for the same bean reuse it.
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
			// After an OutOfMemoryError the bitmap pool is recycled and the lookup and download
			// are tried once more, but only if the key was already derived; otherwise the task
			// reports false.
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
			}else{
				b = false;
			}
		} catch (Exception e) {
			b = false;
		}

		return b;

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// doInBackground always returns a non-null Boolean, so the adapter is refreshed even when
		// no bitmap was loaded.
		if (result != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
