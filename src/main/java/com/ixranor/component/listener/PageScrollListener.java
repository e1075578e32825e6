/*
 * Scroll listener that pages list data: when scrolling stops with the last visible row past count
 * minus 2, and a full page has loaded, it advances index by pageSize and calls
 * loadingNextPageTask.
 */
package com.ixranor.component.listener;

import android.widget.AbsListView;

/**
 * 翻页列表滑动监听器
 * 
 * 
 */
public abstract class PageScrollListener implements AbsListView.OnScrollListener {

	private static final String TAG = "PageScrollListener";

	/**
	 * 当前加载起始位置
	 */
	public int index = 0;
	public int pageSize = 10;
	protected boolean loadover = false;

	public PageScrollListener() {
		super();
	}
	
	public PageScrollListener(int pageSize) {
		super();
		this.pageSize=pageSize;
	}
	

	/**
	 * 实现加载数据方法
	 */
	public abstract void loadingNextPageTask();

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int arg1) {
		if (loadover) {
			return;
		}
		if (view.getLastVisiblePosition() > view.getCount() - 2) {
			// Example: pageSize 10, index 10, count 15: 15 < 20, so a short last page stops
			// further loads.
			if (view.getCount() >= index + pageSize) {
				index += pageSize;
				loadingNextPageTask();
			}
		}
	}

	void initScrollLoad() {

	}
}
