/*
 * Activity base that pages list data: when scrolling stops near the end of the list, it advances
 * index by pageSize and calls excuteTask, until loadover is set.
 */
package com.ixranor.component;

import android.widget.AbsListView;

import com.ixranor.music.app.BaseActivity;

/**
 * 数据分页加载
 * 
 */
public abstract class ScrollLoadDataActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	protected int index = 0;
	public int pageSize = 30;
	protected boolean loadover = false;

	/**
	 * 实现加载数据方法
	 */
	public abstract void excuteTask();

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int arg1) {
		if (loadover)
			return;
		// Example: count 30, index 0: a last visible position of 26 passes, and 30 >= 30, so index
		// becomes 30.
		if (view.getLastVisiblePosition() > view.getCount() - 5) {
			if (view.getCount() >= index + pageSize) {
				index += pageSize;
				excuteTask();
			}
		}
	}

	void initScrollLoad() {

	}
}
