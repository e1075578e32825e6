package com.ixranor.music.app.me;

import android.os.Bundle;
import android.widget.TextView;

import com.ixranor.config.Constant;
import com.ixranor.music.app.BaseActivity;
import com.ixranor.music.http.bean.MapBean;

/**
 * 个人资料
 *
 */
public class MePersonalInfo extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void initViews() {
		MapBean user = Constant.getUserInfo();
		TextView textView = new TextView(this);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		textView.setTextSize(16);
		textView.setText("个人资料\n\n昵称：" + user.get("nick_name") + "\n手机号码：" + Constant.MSISDN);
		setContentView(textView);
	}
}
