/*
 * Adapter base using the view-holder pattern: getView reuses the holder stored as a row's tag, or
 * else builds a new holder and row, and then always binds the row.
 */
package com.ixranor.component.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/***
 * 带缓存的列表项
 * 
 * 
 */
public abstract class CommonCachedAdapter extends CommonAdapter {

	public CommonCachedAdapter(List list) {
		super(list);
	}

	public CommonCachedAdapter() {
		super();
	}

	public abstract View bindView(int position, View convertView, BaseViewHolder holder, ViewGroup parent);

	public abstract BaseViewHolder initViewHolder();

	public abstract View initListItemView(View convertView, BaseViewHolder holder);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder viewHolder = null;
		// Reuse happens only when initListItemView left the holder as the row's tag. A missing row
		// or any other tag builds a new holder.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof BaseViewHolder)) {
			viewHolder = initViewHolder();
			convertView = initListItemView(convertView, viewHolder);

		} else {
			viewHolder = (BaseViewHolder) convertView.getTag();
		}
		convertView = bindView(position, convertView, viewHolder, parent);
		return convertView;
	}

	public abstract class BaseViewHolder {

	}

}
