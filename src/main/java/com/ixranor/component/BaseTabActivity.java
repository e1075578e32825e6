/*
 * Tab host that runs each tab's activity inside this ActivityGroup and shows that activity's decor
 * view in mainView. initBtns links each button to a target activity class by index. A click
 * deselects every button, selects the clicked one and swaps in that tab's view. A pre-draw
 * listener keeps the default button selected until the first click removes it.
 */
package com.ixranor.component;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BaseTabActivity extends ActivityGroup {

	public LinearLayout mainView;
	private List<View> tabBtns;

	public void startTab(Class target, boolean isClose) {
		mainView.removeAllViews();

		// When isClose is set, a fresh random key plus CLEAR_TOP starts a new child activity each
		// time. Otherwise the class's simple name is the key, and REORDER_TO_FRONT brings back the
		// existing activity.
		Intent intent = new Intent(this, target);
		String key = null;
		if (isClose) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			key = UUID.randomUUID().toString();// 或者用当前时间

		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			key = target.getSimpleName();// 根据Activity类名定义key
		}
		Window w = getLocalActivityManager().startActivity(key, intent);// 启动新Activity
		View newView = w.getDecorView();
		mainView.addView(newView);// 获得新的Activity的视图并把它添加到窗口
	}

	public ViewTreeObserver.OnPreDrawListener initButtonState(final View v) {
		ViewTreeObserver.OnPreDrawListener op = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				(v).setSelected(true);
				return true;
			}
		};
		(v).getViewTreeObserver().addOnPreDrawListener(op);
		return op;
	}

	private ViewTreeObserver.OnPreDrawListener op;

	public void buttonStateChange(View v,
			ViewTreeObserver.OnPreDrawListener op) {
		for (View view : tabBtns) {
			view.getViewTreeObserver().removeOnPreDrawListener(op);
			(view).setSelected(false);
		}
		(v).setSelected(true);
	}
	/**
	 * 初始化按钮
	 * @param btns 
	 * @param targets
	 * @param selected
	 * @param isClose
	 */
	public void initBtns(List<View> btns, List<Class> targets, View selected,
			final boolean isClose) {
		if (tabBtns == null) {
			tabBtns = new ArrayList<View>();
		}
		// targets must have at least as many entries as btns, and repeated calls keep appending to
		// tabBtns.
		for (int i = 0, s = btns.size(); i < s; i++) {

			final View v = btns.get(i);
			tabBtns.add(v);
			final Class target = targets.get(i);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// op is read from the field at click time, so it holds the listener assigned
					// after this loop.
					buttonStateChange(v, op);// 改变点击按钮样式

					startTab(target, isClose);
				}
			});

		}
		// 默认选中
		op = initButtonState(selected);

	}
}
