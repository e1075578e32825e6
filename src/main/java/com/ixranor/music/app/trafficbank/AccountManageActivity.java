/*
 * Traffic bank list screen titled 账户管理 with four fixed rows: account, transactions, gift exchange
 * query and service order query.
 */
package com.ixranor.music.app.trafficbank;

import java.util.ArrayList;

/**
 * 帐户管理Activity
 * 
 * */
public class AccountManageActivity extends BaseActivity{

	@Override
	protected void initViewData() {
		title.setText("账户管理");
	}

	@Override
	protected ArrayList<String> initData() {
		ArrayList<String>list = new ArrayList<String>();
		list.add("账户管理");
		list.add("交易管理");
		list.add("礼品兑换查询");
		list.add("业务订购查询");
		return list;
	}

}
