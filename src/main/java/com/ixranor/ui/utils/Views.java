package com.ixranor.ui.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * View元件操作工具类
 * 
 * 
 */
public class Views {
	/** drawable */
	private static final String drawable = "drawable";
	/** vga高度320 */
	public static final int vga_320 = -2;
	/** vga高度480 */
	public static final int vga_480 = -1;
	/** vga 高度800 */
	public static final int vga_800 = 0;
	/** vga 高度854 */
	public static final int vga_854 = 1;
	/** vga 高度960 */
	public static final int vga_960 = 2;
	/** 手机像素密度 */
	public static float scale = 0;
	/** 默认vga_800 */
	public static int vga = vga_800;

	/** 初始化屏幕的像素密度 */
	public static void initDensity(float density) {
		// scale stays 0 until this is called, and getPxOfVga then falls back to the vga class.
		scale = density;
	}

	/** 初始化vga */
	public static void initVga(int scrrenHeightPx) {
		// Heights match within a ±9 px window, e.g. 311–329 gives vga_320. Anything else, such as
		// 1280, becomes vga_960.
		if (scrrenHeightPx > 310 && scrrenHeightPx < 330)
			vga = vga_320;
		else if (scrrenHeightPx > 470 && scrrenHeightPx < 490)
			vga = vga_480;
		else if (scrrenHeightPx > 790 && scrrenHeightPx < 810)
			vga = vga_800;
		else if (scrrenHeightPx > 840 && scrrenHeightPx < 860)
			vga = vga_854;
		else
			vga = vga_960;
	}

	/**
	 * 获取dips在当前屏幕上形成的像素数
	 * 
	 * */
	public static int getPxOfVga(double dips) {
		if (scale > 0) {
			// Rounds half up for positive input: density 1.5 and 11 dips give 16.5 + 0.5 = 17 px.
			return (int) (scale * dips + 0.5);
		}
		// The fallback truncates. 10 dips gives 10 px on vga_480, 7 px on vga_320 and 15 px
		// otherwise.
		if (vga == vga_480) {
			return (int) dips;
		} else if (vga == vga_320) {
			return (int) (120 * dips / 160);
		} else {
			return (int) (240 * dips / 160);
		}
	}

	/**
	 * 设置View组的皮肤
	 * 
	 * @param views
	 * @param skinId
	 */
	public static void changeBackground(final View[] views, final int skinId) {
		// Posts to the main thread, so this call returns before any level changes.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (views == null || views.length == 0) {
					return;
				}
				for (View v : views) {
					if (v != null && v.getBackground() != null) {
						v.getBackground().setLevel(skinId);
					}
				}
			}
		});

	}

	/**
	 * 改变Layout View组件的背景图片
	 * 
	 * @param view
	 * @param skinId
	 */
	public static void changeBackground(final View view, final int skinId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// This resolves to the ArrayList overload, which runs inline on the main thread. A
				// null view yields null, which that overload skips.
				changeBackground(Views.getViews(view), skinId);
			}
		});
	}

	/**
	 * 
	 * 获取可点击的继承于VIEW类的组件
	 * 
	 * @param view
	 * @return
	 */
	public static ArrayList<View> getViews(View view) {
		if (view == null) {
			return null;
		}
		// Includes the view itself when touchable, plus its touchable descendants.
		return view.getTouchables();
	}

	/**
	 * 设置ArrayList View组的皮肤
	 * 
	 * @param views
	 * @param skinId
	 */
	public static void changeBackground(final ArrayList<View> views, final int skinId) {
		if (views == null || views.size() == 0) {
			return;
		}
		for (View v : views) {
			try {
				// Errors are ignored per view, so one failing view does not stop the rest.
				if (v != null && v.getBackground() != null) {
					v.getBackground().setLevel(skinId);
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 获取图片的资源id
	 * 
	 * @param resc
	 * @param tag
	 * @param name
	 * @param pkg
	 * @return
	 */
	public static int getDrawableId(Resources resc, String tag, String name, String pkg) {
		// The prefixed name is tried first: tag "night_" and name "bg" try "night_bg", then "bg".
		// The result is 0 if neither exists.
		int drawableId = resc.getIdentifier(tag + name, drawable, pkg);
		if (drawableId <= 0) {
			drawableId = resc.getIdentifier(name, drawable, pkg);
		}
		return drawableId;
	}

	/**
	 * 按所有子项的高度重新设置listview的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Unspecified specs measure each item at its natural height, ignoring the list's
			// width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items: 3 items of 50 px with a 2 px divider give 150 + 4 =
		// 154.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);
	}
}
