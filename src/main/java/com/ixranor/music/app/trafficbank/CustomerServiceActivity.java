/*
 * Traffic bank list screen titled 客服服务 whose list shows two fixed rows, feedback and the service
 * phone number, in that order.
 */
package com.ixranor.music.app.trafficbank;

import java.util.ArrayList;

/**
 * 客服服务Activity
 * 
 * */
public class CustomerServiceActivity extends BaseActivity {

	/**
	 *
	 * 初始化数据
	 * */
	@Override
	protected ArrayList<String> initData() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("意见反馈");
		list.add("客服电话");
		return list;
	}

	/**
	 * 初始化标题
	 * */
	@Override
	protected void initViewData() {
		title.setText("客服服务");
	}

}
