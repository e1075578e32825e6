/*
 * Pages a list: when scrolling stops at the last row and the loaded count covers the next page
 * boundary, index grows by pageSize and loadingNextPageTask runs. Setting loadover stops further
 * loads.
 */
package com.ixranor.utils.ui;

import android.widget.AbsListView;

public abstract class PageScrollListener implements AbsListView.OnScrollListener {
	public int index = 0;
	public int pageSize = 10;
	protected boolean loadover = false;

	public PageScrollListener() {
	}

	public PageScrollListener(int size) {
		this.pageSize = size;

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int arg1) {
		// 判断是否滚动到底部
		if (loadover) {
			return;
		}
		// For example, with pageSize 10, count 10 and last visible 9 (> 8), index becomes 10 and a
		// load starts; a count of 15 (< 20) then stops paging.
		if (view.getLastVisiblePosition() > view.getCount() - 2
				&& view.getCount() >= (index + pageSize)) {
			index = index + pageSize;
			loadingNextPageTask();
		}
	}

	abstract public void loadingNextPageTask();

	void initScrollLoad() {
	}
}
