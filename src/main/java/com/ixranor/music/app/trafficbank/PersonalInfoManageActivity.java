/*
 * Traffic bank list screen titled 个人信息 listing three fixed rows: basic info, password management
 * and benefit claim records.
 */
package com.ixranor.music.app.trafficbank;

import java.util.ArrayList;

/**
 * 个人信息管理类
 * 
 * */
public class PersonalInfoManageActivity extends BaseActivity {

	@Override
	protected ArrayList<String> initData() {
		ArrayList<String> list =  new ArrayList<String>();
		list.add("基本信息");
		list.add("密码管理");
		list.add("权益领取记录");
		return list;
	}

	@Override
	protected void initViewData() {
		title.setText("个人信息");
	}

}
