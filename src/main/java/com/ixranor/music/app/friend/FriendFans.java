/*
 * An activity that shows, in a grid, the friends of the user described by the Who read from the
 * launching Intent, fetching pages from the server through GetListDataAsyncTask. onCreate reads
 * userId and userName before initViews, which needs userName for the title, and then starts the
 * first load; the activity itself is registered as the grid's scroll listener. Each cell shows a
 * display name chosen by fallback among the row's fields, an online label and an avatar, and
 * tapping a cell passes its row to doViewFriendInfo.
 */
package com.ixranor.music.app.friend;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixranor.common.system.Historys;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.ScrollLoadDataActivity;
import com.ixranor.component.adapter.CommonListAdapter;
import com.ixranor.component.view.FooterView;
import com.ixranor.config.Who;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.music.http.config.Urls;
import com.ixranor.task.SendPageIdTask;
import com.ixranor.utils.ui.Bundles;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的好友列表
 */
public class FriendFans extends ScrollLoadDataActivity {

	private GridView lvListView;

	private DataAdapter dataAdapter;

	private FooterView footerView = null;

	// 用户相关属性信息
	private String userId = null;// 用户ID
	private String userName = null;// 用户昵称
	private Who who;

	private TextView tvtitle;

	// **********************************************************************
	// 生命周期相关
	// **********************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friend_fans);
		new SendPageIdTask().execute(92);
		// Must run before initViews, because the title text is built from userName and each
		// request uses userId.
		who = Bundles.readFromWho(getIntent());
		userId = who.getUserId();
		userName = who.getUserName();
		initViews();
		initEvents();
		Historys.put(this);
		excuteTask();
	}

	@Override
	protected void initViews() {
		lvListView = (GridView) findViewById(R.id.friendfansGridView);
		tvtitle = (TextView) findViewById(R.id.countfriends2);
		dataAdapter = new DataAdapter();
		lvListView.setAdapter(dataAdapter);
		tvtitle.setText(userName + " 的好友");
		// The reload button restarts GetListDataAsyncTask with the current index.
		footerView = new FooterView(this, true);
		footerView.setReloadButtonListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				excuteTask();
			}
		});
	}

	@Override
	protected void initEvents() {
		// Scroll events go to the inherited ScrollLoadDataActivity handling.
		lvListView.setOnScrollListener(this);
	}

	@Override
	public void excuteTask(){
		new GetListDataAsyncTask().execute("");
	}

	// **********************************************************************
	// Event相关
	// **********************************************************************

	private void doViewFriendInfo(MapBean data) {
	}

	private ResResultList initData() {
		ResResultList result = new ResResultList();
		List<com.ixranor.music.http.bean.MapBean> list = new ArrayList<com.ixranor.music.http.bean.MapBean>();
		for (int i = 0; i < 20; i++) {
			com.ixranor.music.http.bean.MapBean mapBean = new com.ixranor.music.http.bean.MapBean();
			mapBean.put("name", "Corrier");
			mapBean.put("online", "Ta在线");
			mapBean.put("icon", "1.jpg");
			list.add(mapBean);
		}
		result.setResultMaps(list);
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only redraws rows already held; unlike the first load, nothing is fetched again on
		// resume.
		dataAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		// Fields are cleared after destroyResource has handled the adapter.
		who = null;
		userId = null;
		userName = null;
		footerView = null;
	}

	// **********************************************************************
	// 子类相关
	// **********************************************************************

	// ListView 后台数据加载
	class GetListDataAsyncTask extends
			AsyncTask<String, Void, ResResultList> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			footerView.showLoading();
		}
		@Override
		protected ResResultList doInBackground(String... params) {
			ResResultList result = null;
			// Requests the page at index of pageSize rows for userId; both paging fields come from
			// ScrollLoadDataActivity.
			result = UserService.getResult(Urls.friendList(userId, index, pageSize));
			return result;
		}
		@Override
		protected void onPostExecute(ResResultList result) {
			super.onPostExecute(result);
			// Each result is handed to UIUtils.dealResult together with the adapter and footer.
			UIUtils.dealResult(FriendFans.this, result, dataAdapter, footerView);
		}
	}

	// 对象适配器
	class DataAdapter extends CommonListAdapter {
		LayoutInflater layoutInflater = null; 
		public DataAdapter(){
			layoutInflater = LayoutInflater.from(FriendFans.this);
		}
		class ViewHolder {
			private TextView tvFriendFlagonline;
			private TextView tvFriendName;
			private ImageView ivFriendFace;
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			// Same ViewHolder reuse as the dynamic list: views are looked up once per inflated
			// cell and cached in its tag.
			final MapBean data = (MapBean) list.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.friend_list_item, null);
				holder = new ViewHolder(); 
				holder.ivFriendFace = (ImageView) convertView.findViewById(R.id.friend_list_face);
				holder.tvFriendName = (TextView) convertView.findViewById(R.id.friend_list_name);
				holder.tvFriendFlagonline = (TextView) convertView.findViewById(R.id.friend_list_flagonline);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The local userName hides the activity field of the same name inside this method.
			String nickName = data.get("nick_name");
			String userName = data.get("user_name");
			String msisdn = data.get("imsidn");
			String finalValue = null;
			// Name fallback order is nick_name, user_name, the imsidn value masked by
			// StringUtil.encryptMobile, then user_id; for example an empty nick_name with
			// user_name abc shows abc.
			if(!StringUtil.isEmpty(nickName)){
				finalValue = nickName;
			}else if(!StringUtil.isEmpty(userName)){
				finalValue = userName;
			}else if(!StringUtil.isEmpty(msisdn)){
				finalValue = StringUtil.encryptMobile(msisdn);
			}else{
				finalValue = data.get("user_id");
			}
			holder.tvFriendName.setText(finalValue);
			holder.tvFriendFlagonline.setText(data.get("online"));
			UIUtils.displayListBitmap(holder.ivFriendFace, R.drawable.person, data);
			// The listener is set on every bind so a recycled cell passes its current row,
			// captured as final data, rather than the row it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doViewFriendInfo(data);
				}
			});
			return convertView;
		}
	}
}
