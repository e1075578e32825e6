/*
 * Shows a list of phrases passed in through the launching Intent's "data" extra and hands the
 * tapped one back to the caller. initViews reads that list and binds it to MyAdapter. A tap puts
 * the row's "text" value into a "result" extra, sets result code 20 and finishes, and the caller's
 * onActivityResult tests for that code.
 */
package com.ixranor.music.app.memberrights;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixranor.music.app.BaseActivity;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.Map;

public class BookedCustomDialog extends BaseActivity {

	private ListView listView = null;
	private MyAdapter adapter;
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booked_in_listview_layout);
		initViews();
	}

	protected void initViews() {
		listView = (ListView) findViewById(R.id.custom_area);
		// Each map is expected to carry a "text" key, which is both what the row shows and what a
		// tap returns.
		list = (ArrayList<Map<String,String>>) getIntent().getSerializableExtra("data");
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				Intent i = new Intent();
				// arg2 is the tapped row's position, so the phrase returned is exactly the one
				// MyAdapter drew at that index.
				i.putExtra("result", list.get(arg2).get("text"));
				// 20 is the result code MemberBookedIn.onActivityResult checks before it reads the
				// "result" extra.
				BookedCustomDialog.this.setResult(20, i);
				finish();
			}
		});

	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater = null;

		public MyAdapter() {
			layoutInflater = LayoutInflater.from(BookedCustomDialog.this);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list == null ? null : list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row is reused only when its tag is a ViewHolder. Otherwise
			// single_textview is inflated and its TextView is cached in a new holder, so later
			// binds skip findViewById.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = layoutInflater.inflate(R.layout.single_textview, null);
				viewHolder = new ViewHolder();
				viewHolder.et = (TextView) convertView.findViewById(R.id.mTextView);

				convertView.setTag(viewHolder);
			}
			viewHolder.et.setText(list.get(position).get("text"));
			return convertView;
		}

		class ViewHolder {
			TextView et;
		}

	}

}
