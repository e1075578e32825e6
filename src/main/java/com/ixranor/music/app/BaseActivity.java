/*
 * Base for the app's activities. onCreate sets the screen-size scale once, loads the saved user
 * id, hides the title bar and fixes portrait orientation. It also has helpers that clear adapter
 * data, check phone numbers, log page clicks in the background, and finish the activity when a
 * broadcast arrives.
 */
package com.ixranor.music.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.adapter.CommonAdapter;
import com.ixranor.config.Constant;
import com.ixranor.music.MusicApp;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.ui.utils.Views;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends Activity {

	/**
	 * 通用接收者的广播 action
	 */
	public static final String BROADCASTRECEVIER_ACTON = "com.xfdream.music.recevier.commonrecevier";

	/**
	 * BaseActivity 当前的亮度
	 */
	public float brightnesslevel = 0.0f;

	/**
	 * 初始化处理方法
	 * 
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views.vga is zero only until the first activity sets it from the screen height. After
		// that, the metrics are not read again.
		if (Views.vga == 0) {
			DisplayMetrics dms = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(dms);
			int maxY = dms.heightPixels;
			Views.initVga(maxY);
		}

		if (StringUtil.isEmpty(Constant.USER_ID)) {
			Constant.USER_ID = getSharedPreferences("musicsetting", 0)
					.getString("userId", "");
		}
		// requestWindowFeature must come before any content view is set, so subclasses set their
		// layout after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	public boolean destroyOnBack() {
		// Back moves the whole task to the background instead of finishing. Returning false tells
		// callers that nothing was destroyed.
		moveTaskToBack(true);
		return false;
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化视图
	 */
	protected abstract void initViews();

	/**
	 * 初始化事件
	 * 
	 */
	protected void initEvents() {

	}

	protected void onResume() {
		super.onResume();
	}

	public MusicApp getApp() {
		return (MusicApp) getApplicationContext();
	}

	private void setNull(MapBean data) {
		if (data != null) {
			// Only the bean's inner map goes to MusicApp.setNull. destroyBitmaps passes the whole
			// bean instead.
			MusicApp.setNull(data.getMap());
		}
	}

	public void destroyResource(CommonAdapter commonAdapter) {
		if (commonAdapter != null) {
			List<?> lists = commonAdapter.list;
			if (lists != null) {
				for (Object object : lists) {
					if (object instanceof MapBean) {
						MapBean bean = (MapBean) object;
						setNull(bean);
					}
				}
				// The list is cleared in place, so the adapter shows empty data until it gets new
				// items.
				lists.clear();
			}
			System.gc();
		}
	}

	/**
	 * 释放适配器数据中的图片资源并清空数据
	 * 
	 * @param commonAdapter
	 */
	public void destroyBitmaps(CommonAdapter commonAdapter) {
		if (commonAdapter != null && commonAdapter.list != null) {
			List<?> lists = commonAdapter.list;
			if (lists != null) {
				for (Object object : lists) {
					if (object instanceof MapBean) {
						MapBean bean = (MapBean) object;
						MusicApp.setNull(bean);
					}
				}
				lists.clear();
			}
			System.gc();
		}
	}

	/**
	 * 检查是否为手机号码
	 * 
	 * @param mobiles
	 */
	public boolean isMobileNO(String mobiles) {

		// The pattern matches 11 digits starting with 13x, 15x or 14x other than 154 and 144, or
		// 18 followed by 0, 1 or 5–9. For example, "13812345678" matches and "15412345678" does
		// not. A null argument throws when the matcher is built.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(14[^4,\\D])|(18[0,1,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public class savePageClickAsyncTask extends
			AsyncTask<String, Void, ResResult> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResResult doInBackground(String... params) {
			// params[0] is the page key. The user id is read when the task runs, not when it is
			// created.
			return UserService.getObjResult(
					Urls.getSavePageClickAsyncTask(params[0],
							Constant.USER_ID), 1);
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
		}
	}

	public class CommonRecevier extends BroadcastReceiver {
		/**
		 * As an inner class, it finishes the activity instance that registered it. It is meant for
		 * the BROADCASTRECEVIER_ACTON action.
		 */
		public void onReceive(Context context, Intent intent) {
			BaseActivity.this.finish();
		}
	}
}
