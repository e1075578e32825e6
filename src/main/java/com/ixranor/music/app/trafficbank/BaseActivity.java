/*
 * Base for the traffic bank list screens. onCreate hides the title bar, inflates the shared list
 * layout and finds the back button, list and title. It then lets the subclass set the title text
 * in initViewData and supply the row strings from initData, which feed a ListViewAdapter. initView
 * must run before initViewData, since title is null until it does.
 */
package com.ixranor.music.app.trafficbank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixranor.music.app.trafficbank.adapter.ListViewAdapter;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;

/**
 * 封装Activity
 * 
 * */
public abstract class BaseActivity extends Activity{
	/**
	 * 返回按钮 
	 * */
	private Button backBtn;
	/**
	 * listView
	 * */
	private ListView listView;
	/**
	 * 标题
	 * */
	protected TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trafficbank_common_listview_contentview);
		initView();
		initViewData();
		ArrayList<String> datas = initData();
		ListViewAdapter adapter = new ListViewAdapter(this,datas);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 初始化View
	 * */
	private void initView(){
		backBtn = (Button)findViewById(R.id.back);
		// Back only finishes this screen.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});
		listView=(ListView) findViewById(R.id.listview);
		title = (TextView) findViewById(R.id.title);
	}
	
	/**
	 * 初始化viewData
	 * 
	 * */
	protected abstract void initViewData();
	
	/**
	 * 初始化Data
	 * */
	protected abstract ArrayList<String> initData();
	
	
}
