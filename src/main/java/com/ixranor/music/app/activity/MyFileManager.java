package com.ixranor.music.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixranor.common.system.IntentUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件：列出传入的文件（extra filePath），点击后打开/安装
 *
 */
public class MyFileManager extends BaseActivity {
	private List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("filePath");
		if (!StringUtil.isEmpty(path)) {
			files.add(new File(path));
		}
		initViews();
	}

	@Override
	protected void initViews() {
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IntentUtils.getInstance().installApk(MyFileManager.this, files.get(position));
			}
		});
		setContentView(listView);
	}
}
