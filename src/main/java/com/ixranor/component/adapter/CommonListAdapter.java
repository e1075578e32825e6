package com.ixranor.component.adapter;

import android.view.View;
import android.view.ViewGroup;

/***
 * 普通列表项，子类只需实现 bindView
 * 
 * 
 */
public abstract class CommonListAdapter extends CommonAdapter {

	public CommonListAdapter() {
		super();
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

}
