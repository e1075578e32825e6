package com.ixranor.component.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 通用列表适配器，数据放在 list 中
 * 
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class CommonAdapter extends BaseAdapter {

	/**
	 * 列表数据，子类和 BaseActivity 直接读写
	 */
	public List list;

	public CommonAdapter() {
		this.list = new ArrayList();
	}

	public CommonAdapter(List list) {
		this.list = list;
	}

	/**
	 * 追加数据并刷新
	 */
	public void addDatas(List datas) {
		if (list == null) {
			list = new ArrayList();
		}
		list.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * 替换数据并刷新
	 */
	public void changeDatas(List datas) {
		list = datas;
		notifyDataSetChanged();
	}

	public List getDatas() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
