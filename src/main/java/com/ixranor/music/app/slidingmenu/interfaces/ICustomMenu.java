package com.ixranor.music.app.slidingmenu.interfaces;

import android.view.View;

import java.util.List;

/**
 * 接口
 * 自定义菜单
 * 
 *
 */
public interface ICustomMenu {
	/**
	 * 显示的View
	 * @return View
	 */
	View showView();
    
	/**
	 * 设置选中
	 * @param position 选中的Item
	 */
	void setSelected(int position);
	
	/**
	 * 初始化Views
	 * @param parentView 父View
	 */
	void initViews(View parentView);
	
	/**
	 * 设置数据 
	 * @param data 集合
	 * @param selectId 初始选中
	 */
	void setData(List<?> data,int selectId);
}
