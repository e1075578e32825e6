/*
 * Walks a list of IconBean items in the background, loading each icon into the shared
 * BitmapManager cache and asking the adapter to redraw each time a bitmap becomes available.
 * Failures on one bean are swallowed, so the loop moves on to the next. stop() clears a flag that
 * the loop checks before each bean, ending the task early.
 */
package com.ixranor.common.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;

import com.ixranor.common.encrypt.MD5;
import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.memcache.pool.BitmapCache;
import com.ixranor.ui.bitmap.BitmapManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetListIconAsyncTask extends AsyncTask<String, Integer, Boolean> {

	List list;
	BaseAdapter adapter;
	boolean isAlive =true;

	public GetListIconAsyncTask(List list, BaseAdapter adapter) {
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		Boolean b = false;
		Bitmap bitmap;
		if (list != null && !list.isEmpty()) {
			// Iterating a copy means later changes to the caller's list are not seen by this loop.
			List cacheList = new ArrayList();
			cacheList.addAll(list);
			Iterator it = cacheList.iterator();
			while (it.hasNext()) {
				if(!isAlive){
					Log.d("icon", "thread exit!");
					return true;
				}
				bitmap = null;
				IconBean bean = (IconBean) it.next();
				String key = null;
				try {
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
						if (bitmap != null) {
							// publishProgress makes onProgressUpdate run on the UI thread,
							// refreshing the adapter once per loaded icon; the value 0 is not
							// read.
							publishProgress(0 );
						}

					}
				} catch (OutOfMemoryError oom) {
					oom.printStackTrace();
					BitmapCache.recycle();
					// Refreshes once right after the pool is recycled, then again below if the
					// retry yields a bitmap.
					publishProgress(0 );
					if (key != null) {
						bitmap = BitmapManager.getInstance().get(key);
						if (bitmap == null) {
							bitmap = HttpUtils.getHttpGeter().getBitmap(bean.getIconurl(), null);
							if (bitmap != null) {
								BitmapManager.getInstance().put(key, bitmap);
							}
						}
						if (bitmap != null) {
							publishProgress(0 );
						}
					}

				} catch (Exception e) {
				}
			}
			// Returns false after a full pass and true when stopped or when the list is null or
			// empty; this class has no onPostExecute that reads the result.
			b = false;
			return b;
		}
		return true;

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	public void stop(){
		isAlive=false;		
	}
}
