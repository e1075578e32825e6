/*
 * Shows the signed-in user's friends as a paged grid, with a header giving how many friends there
 * are and how many are online. onCreate starts two tasks that run independently:
 * GetListDataAsyncTask fetches a page (index and pageSize come from ScrollLoadDataActivity) and
 * hands it to UIUtils.dealResult, which fills DataAdapter and drives the footer.
 * GetOnlineCountTask writes countAll and countOnline and reveals the header when friends exist.
 * The list task also reads countAll, so the two share that field. An empty successful page with no
 * stored count swaps the grid for a panel that opens FriendMain in add mode.
 */
package com.ixranor.music.app.friend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixranor.common.system.Historys;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.ScrollLoadDataActivity;
import com.ixranor.component.adapter.CommonListAdapter;
import com.ixranor.component.view.FooterView;
import com.ixranor.config.Constant;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.music.http.config.Urls;
import com.ixranor.task.SendPageIdTask;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

/**
 * 好友列表
 */
public class FriendList extends ScrollLoadDataActivity {
	
	private DataAdapter dataAdapter;
	private GridView lvListView;
	private FooterView footerView = null;
	private String userId;
	private LinearLayout llCountLayout = null;
	private TextView tvCountFriends;
	/**
	 * Stays 0 until GetOnlineCountTask parses a positive value, and both the header visibility and
	 * the invite panel check it.
	 */
	private int countAll = 0;
	private int countOnline = 0 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.friend_list);
		new SendPageIdTask().execute(36);
		initViews();
		initEvents();
		Historys.put(this);
		
		// Both tasks start back to back with no ordering between them, and the list request goes
		// first.
		excuteTask();

		new GetOnlineCountTask().execute("");
	}

	@Override
	protected void initViews() {
		lvListView = (GridView) findViewById(R.id.friendsListGridView);
		tvCountFriends = (TextView) findViewById(R.id.countfriends);
		llCountLayout = (LinearLayout) findViewById(R.id.countLayout);
		userId = Constant.getUserInfo().get("user_id");
		dataAdapter = new DataAdapter();
		lvListView.setAdapter(dataAdapter);
		footerView = new FooterView(this, true);
		footerView.setReloadButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				excuteTask();
			}
		});
		
		// This always holds here, because initViews runs before GetOnlineCountTask is started. The
		// header therefore starts hidden and is only shown later by that task's onPostExecute.
		if (countAll == 0) {
			llCountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvents() {
		// The activity is its own scroll listener, so the superclass's scroll handling sees this
		// grid.
		lvListView.setOnScrollListener(this);

	}

	@Override
	public void excuteTask() {
		new GetListDataAsyncTask().execute("");
	}

	private void doViewFriendInfo(MapBean data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The footer is hidden so that only the invite panel is visible. Its button opens FriendMain
	 * with the "add" extra set to true, which makes that screen show its invite tab at once.
	 */
	private void showTurnAddFriendPage() {
		footerView.hide();
		findViewById(R.id.turnAddFriendPage).setVisibility(View.VISIBLE);
		Button btn = (Button) findViewById(R.id.turnAddFriendBtn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FriendList.this, FriendMain.class);
				intent.putExtra("add", true);
				startActivity(intent);
			}
		});
	}

	private void hideTurnAddFriendPage() {
		findViewById(R.id.turnAddFriendPage).setVisibility(View.GONE);
	}

	/***
	 * 获取好友列表数据
	 */
	class GetListDataAsyncTask extends AsyncTask<String, Void, ResResultList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			footerView.showLoading();
			// The panel is hidden before each request so that a reload started from the footer
			// clears an earlier empty state.
			hideTurnAddFriendPage();
		}

		@Override
		protected ResResultList doInBackground(String... arg0) {
			ResResultList data = UserService.getResult(Urls.friendList(Constant.USER_ID, index,
					pageSize));
			return data;
		}

		@Override
		protected void onPostExecute(ResResultList result) {
			super.onPostExecute(result);
			// When UIUtils.finished reports the activity as done, the result is dropped and no
			// views are touched.
			if (UIUtils.finished(FriendList.this)) {
				return;
			}
			hideTurnAddFriendPage();
			UIUtils.dealResult(FriendList.this, result, dataAdapter, footerView);
			//无数据时，显示跳转到好友邀请页面
			if(dataAdapter.isEmpty()&&countAll==0&&result.getStatus()==200){
				showTurnAddFriendPage();
			}
		}
	}

	class GetOnlineCountTask extends AsyncTask<String, Void, ResResult> {
		private MapBean data;

		@Override
		protected ResResult doInBackground(String... params) {
			ResResult data = UserService.getObjResult(Urls.friendOnlineCount(userId));
			if (data != null && data.getResultMap() != null) {
				// These fields are written on the background thread and read later in
				// onPostExecute. The "sun" and "onLine" values go through StringUtil.toInt.
				countAll = StringUtil.toInt(data.getResultMap().get("sun"));
				countOnline = StringUtil.toInt(data.getResultMap().get("onLine"));
			}
			return null;
		}
		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			if (UIUtils.finished(FriendList.this)) {
				return;
			}
			if(countAll>0){
				llCountLayout.setVisibility(View.VISIBLE);
			}
			// For example, countAll 12 and countOnline 3 give "共计12名好友,3名在线.".
			tvCountFriends.setText("共计" + countAll + "名好友," + countOnline + "名在线.");
		}
	}
	
	class DataAdapter extends CommonListAdapter {

		LayoutInflater layoutInflater = null;

		public DataAdapter() {
			layoutInflater = LayoutInflater.from(FriendList.this);
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			final MapBean data = (MapBean) list.get(position);
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view to reuse. Recycled rows
			// get their child views back from the tag instead of calling findViewById again.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.friend_list_item, null);
				holder = new ViewHolder();
				holder.ivFriendFace = (ImageView) convertView.findViewById(R.id.friend_list_face);
				holder.tvFriendName = (TextView) convertView.findViewById(R.id.friend_list_name);
				holder.tvFriendFlagonline = (TextView) convertView
						.findViewById(R.id.friend_list_flagonline);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The display name falls back in order: nick_name, then user_name, then the imsidn
			// value masked by encryptMobile, then user_id. For example, an empty nick_name and a
			// user_name of "abc" show "abc".
			String disPlayName = null;
			String nickName = data.get("nick_name");
			String userName = data.get("user_name");
			String mobile = data.get("imsidn");
			if(!StringUtil.isEmpty(nickName)){
				disPlayName = nickName;
			}else if(!StringUtil.isEmpty(userName)){
				disPlayName = userName;
			}else if(!StringUtil.isEmpty(mobile)){
				disPlayName = StringUtil.encryptMobile(mobile);
			}else{
				disPlayName = data.get("user_id");
			}
			holder.tvFriendName.setText(disPlayName);
			int online = data.getInt("online_status");
			// Only 0 shows the offline text, and any other status shows online.
			holder.tvFriendFlagonline.setText(online==0?"Ta离线":"Ta在线");

			UIUtils.displayListBitmap(holder.ivFriendFace, R.drawable.person, data);
			// The listener is set again on every bind so that a recycled row acts on the data of
			// its current position, not the one it was built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doViewFriendInfo(data);

				}
			});

			return convertView;
		}

		class ViewHolder {
			private ImageView ivFriendFace; // 头像
			private TextView tvFriendName; // 名称
			private TextView tvFriendFlagonline; // 是否在线
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// A back press finishes on key down and consumes the event, so the superclass never
			// receives it.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyResource(dataAdapter);
		userId = null;
		footerView = null;
	}
}
