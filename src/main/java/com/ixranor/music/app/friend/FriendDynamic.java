/*
 * An activity that loads the current user's friend activity entries page by page, and polls the
 * server every ten seconds for a count of newer entries. onResume resets index to 0, empties the
 * adapter, starts GetListDataAsyncTask and starts a one-thread scheduler that runs refleshMsgRun;
 * onPause shuts that scheduler down. The polling thread hands the count to handler on the main
 * thread; a positive count sets change and reloads from index 0. After each load, id takes the ID
 * of the first row and goes into the next poll, and an empty successful result shows the
 * add-friend prompt.
 */
package com.ixranor.music.app.friend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.ixranor.ui.utils.ToastUtil;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 好友的动态
 * 
 */
public class FriendDynamic extends ScrollLoadDataActivity{

	private ListView lvListView;

	private DataAdapter dataAdapter;

	private FooterView footerView = null;
	
	/**
	 * Starts at 0 and becomes 1 the first time showTurnAddFriendPage runs, so the footer is hidden
	 * and the button listener attached at most once per activity instance.
	 */
	private int flag = 0;//提示去添加好友页面

	private ScheduledExecutorService service = null;
	
	/**
	 * ID of the first adapter row after the latest load, 0 until a load yields a row; polls send
	 * it to Urls.getNewFriendDynamicCount, and the update toast is suppressed while it is 0.
	 */
	private int id = 0;
	
	/**
	 * Set by handler just before a reload and cleared in onPostExecute; while true the result goes
	 * through UIUtils.changeResult and the list scrolls to the top instead of using dealResult.
	 */
	private boolean change = false;
	
	// 显示新动态消息
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only what 2000 messages, posted by refleshMsgRun with the boxed count in obj, are
			// acted on.
			if (msg.what == 2000) {
				int count = (Integer) msg.obj;
				// A count of 0 or less does nothing; for count 3 with id 57, index resets to 0, a
				// reload starts and a toast reports 3 updated entries.
				if (count > 0) {// 显示提示
					change = true;
					index = 0;
					excuteTask();
					if(id > 0){
						ToastUtil.show(FriendDynamic.this, "" + "更新" + count + "条好友动态！");
					}
				}
			}
			return false;
		}
	});
	
	// 拉取新动态消息
	private Runnable refleshMsgRun = new Runnable() {
		@Override
		public void run() {
			// Runs on the scheduler thread, so the count is passed through handler rather than
			// touching views here; a null response sends nothing and the next tick tries again.
			ResResult res = UserService.getContent(Urls.getNewFriendDynamicCount(id));
			if(res != null){
				int count = StringUtil.toInt(res.getContent());
				Message msg = new Message();
				msg.what = 2000;
				msg.obj = count;
				handler.sendMessage(msg);
			}
		}
	};
	
	// **********************************************************************
	// 生命周期相关
	// **********************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friend_news);
		new SendPageIdTask().execute(35);
		initViews();
		initEvents();
		Historys.put(this);
	}
	
	@Override
	protected void initEvents() {
		lvListView.setOnScrollListener(this);
	}

	@Override
	protected void initViews() {
		lvListView = (ListView) findViewById(R.id.friendsNewsListView);
		dataAdapter = new DataAdapter();
		footerView = new FooterView(this, false);
		footerView.setReloadButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				excuteTask();
			}
		});
		// The footer is added before setAdapter, the order older ListView versions require for
		// footers.
		lvListView.addFooterView(footerView.getFooter(), null, false);
		lvListView.setAdapter(dataAdapter);
	}
	
	@Override
	public void excuteTask(){
		new GetListDataAsyncTask().execute("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarting at index 0 and clearing the adapter drops rows from before the pause; the
		// clear happens before the task's onPostExecute, which always runs later on this thread.
		index = 0;
		excuteTask();
		dataAdapter.changeDatas(new ArrayList<MapBean>(0));
		scheduleRunnable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Polling lives only between onResume and onPause; onResume builds a fresh scheduler each
		// time.
		service.shutdownNow();
		service = null;
	}

	
	// **********************************************************************
	// Event相关
	// **********************************************************************

	// 定时轮询新动态数量
	private void scheduleRunnable() {
		service = Executors.newScheduledThreadPool(1);
		// Zero initial delay makes the first poll run at once, then every 10 seconds.
		service.scheduleAtFixedRate(refleshMsgRun, 0, 10, TimeUnit.SECONDS);// 10s轮询一次
	}
	
	private void showTurnAddFriendPage(){
		if(flag == 0){
			footerView.hide();
			findViewById(R.id.turnAddFriendPage).setVisibility(View.VISIBLE);
			Button btn = (Button)findViewById(R.id.turnAddFriendBtn);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(FriendDynamic.this,FriendMain.class);
					intent.putExtra("add", true);
					startActivity(intent);
				}
			});
			flag = 1;
		}
	}
	
	private void hideTurnAddFriendPage(){
		findViewById(R.id.turnAddFriendPage).setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back is consumed on ACTION_DOWN by finishing the activity.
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
			hideTurnAddFriendPage();
		}
		@Override
		protected ResResultList doInBackground(String... params) {
			// index and pageSize are inherited from ScrollLoadDataActivity and select which page
			// of Constant.USER_ID's entries is fetched.
			ResResultList result = UserService.getResult(Urls.meMessage(1,
							Constant.USER_ID, index, pageSize));
			return result;
		}
		@Override
		protected void onPostExecute(ResResultList result) {
			super.onPostExecute(result);
			// When the activity has already finished by the time the task completes, all view
			// updates are skipped.
			if(!UIUtils.finished(FriendDynamic.this)){
				hideTurnAddFriendPage();
				if(change){
					UIUtils.changeResult(FriendDynamic.this, result, dataAdapter, footerView);
					if(dataAdapter.getCount() > 0)
						lvListView.setSelection(0); 
				}else{
					UIUtils.dealResult(FriendDynamic.this, result, dataAdapter, footerView);
				}

				//更新新消息关联ID
				if(dataAdapter.getCount() > 0)
					id = ((MapBean)dataAdapter.getItem(0)).getInt("ID");
				// Cleared so later scroll-triggered pages go through dealResult again.
				change = false;
				
				// Status 200 with an empty adapter shows the prompt; any other status keeps it
				// hidden.
				if(result.getStatus() == 200){
					if(dataAdapter.isEmpty()){
						showTurnAddFriendPage();
					}
				}else{
					hideTurnAddFriendPage();
				}
			}
		}
	}

	// 对象适配器
	class DataAdapter extends CommonListAdapter {
		LayoutInflater layoutInflater = null; 
		public DataAdapter(){
			layoutInflater = LayoutInflater.from(FriendDynamic.this);
		}
		class ViewHolder {
			private ImageView ivIcon;
			private TextView tvName;
			private TextView tvTime;
			private TextView tvEvent;
			private TextView tvFlagonline;
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when convertView is null; recycled rows reuse the ViewHolder
			// stored in the view's tag and skip findViewById.
			final MapBean data = (MapBean) list.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.friend_news_item, null);
				holder = new ViewHolder(); 
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.friend_news_icon);
				holder.tvEvent = (TextView) convertView.findViewById(R.id.friend_news_event);
				holder.tvFlagonline = (TextView) convertView.findViewById(R.id.friend_news_flagonline);
				holder.tvName = (TextView) convertView.findViewById(R.id.friend_news_name);
				holder.tvTime = (TextView) convertView.findViewById(R.id.friend_news_time);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Loads the avatar from the row data, with R.drawable.person as the default image.
			UIUtils.displayListBitmap(holder.ivIcon, R.drawable.person, data);
			holder.tvName.setText(data.get("nick_name"));
			holder.tvTime.setText(data.get("INSERTTIME"));
			holder.tvEvent.setText(data.get("INFORMATION"));
			holder.tvFlagonline.setText(data.get("online"));
			holder.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}
	}
}
