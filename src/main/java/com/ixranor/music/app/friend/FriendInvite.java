/*
 * Shows the phone's contacts as a searchable checklist and sends SMS invitations either to the
 * ticked numbers or to one number typed into the search box. onCreate reads the launch flags from
 * the intent, builds the views and starts GetListDataAsyncTask, which loads the contacts once into
 * allList and refilters them by the search key on each text change. Ticking rows fills
 * checkedList, and the invite button opens a confirmation dialog. On confirm, SendInviteCodeTask
 * reports the share to the server, and on a status-200 reply InviteAsyncTask or InviteByPgoneTask
 * sends the messages and exit() closes the screen. The flags isShareActivity, isOrderActivity and
 * isSharePlatform pick the message text, and isFlowDonate sends the button press to forResult
 * instead.
 */
package com.ixranor.music.app.friend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixranor.common.log.Logs;
import com.ixranor.common.numbers.NumberUtils;
import com.ixranor.common.system.Historys;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.adapter.CommonListAdapter;
import com.ixranor.component.listener.DialogCancleListener;
import com.ixranor.config.StatRes;
import com.ixranor.music.app.BaseActivity;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.music.http.config.Urls;
import com.ixranor.provider.ContentFactory;
import com.ixranor.provider.sms.MessageDAO;
import com.ixranor.task.SendPageIdTask;
import com.ixranor.ui.utils.ToastUtil;
import com.ixranor.utils.tools.DialogUtils;
import com.ixranor.utils.tools.RandCode;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信分享
 */
public class FriendInvite extends BaseActivity {

	// 主界面
	private ListView lvListView;
	// 搜索框
	private EditText etSearch;
	// 邀请按钮
	private Button btnInvite=null;
	// 去掉其他的分享方式界面
	private Boolean isOutside;
	// 判断是否是在分享界面打开
	private Boolean isShareActivity;
	/**
	 * 判断是否是预订购活动进入分享界面
	 */
	private Boolean isOrderActivity;
	/**
	 * 是否是分享平台进入的短信分享界面
	 */
	private Boolean isSharePlatform;
	
	/**
	 * 流量赠送
	 */
	private   boolean isFlowDonate=false; 
	/**
	 * 分享平台短信的内容
	 */
	private String sharePlatformContent = null;
	// 没数据界面
	private LinearLayout nodataLayout = null;
	
	// 手机通讯录用户列表
	private ArrayList<PhoneBean> allList = null;

	/**
	 * Numbers of the ticked rows. MultiCheckItemListener creates it on the first tick, and
	 * InviteAsyncTask clears it after sending; null or empty means the button falls back to the
	 * typed text.
	 */
	private ArrayList<String> checkedList = null;
	
	/**
	 * 分享的活动或者产品名称，主要用在预订购活动
	 */
	private String orderName;
	// 电话号码集合
	private StringBuffer phoneNumbers = null;
	// 邀请信息集合
	private StringBuffer inviteCodeList = null;
	
	private DataAdapter dataAdapter;

	/**
	 * Only the first load shows a progress dialog; later reloads triggered by typing in the search
	 * box run silently.
	 */
	private boolean firstLoading = true;
	// 关键字
	private String key = null;
	/**
	 * 邀请好友主题
	 */
	private String title;
	
	/**
	 * 邀请类型
	 */
	private String inviteType = null;

	/**
	 * The flags must be read before setContentView and initViews, because isOutside picks the
	 * layout and isFlowDonate changes the button label inside initViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inviteType = getIntent().getStringExtra("inviteType");
		isOrderActivity = getIntent().getBooleanExtra("isOrderActivity", false);
		isShareActivity = getIntent().getBooleanExtra("isShareActivity", false);
		isOutside = getIntent().getBooleanExtra("isOutdide", false);
		isSharePlatform = getIntent().getBooleanExtra("isSharePlatform", false);
		isFlowDonate = getIntent().getBooleanExtra("isFlowDonate",false);
		if (isOrderActivity) {
			orderName = getIntent().getStringExtra("orderName");
		}
		if(isOutside){
			setContentView(R.layout.invite_friend);
		}else{
			setContentView(R.layout.friend_invite);
		}
		new SendPageIdTask().execute(43);
		initViews();
		initEvents();
		Historys.put(this);
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			sharePlatformContent = intent.getStringExtra("sharePlatformContent");
		}

		excuteTask();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears allList under the activity's monitor, the same lock GetListDataAsyncTask holds
		// while filtering, so a filter pass never walks the list while it is being emptied.
		synchronized (this) {
			if(allList!=null){
				allList.clear();
			}
			allList = null;
		}
		if(checkedList!=null){
			checkedList.clear();
		}
		checkedList = null;
		if(inviteCodeList!=null){
			inviteCodeList.setLength(0);;
		}
		inviteCodeList = null;
		if(phoneNumbers!=null){
			phoneNumbers.setLength(0);;
		}
		phoneNumbers = null;
		super.destroyResource(dataAdapter);
		key = null;
		orderName = null;
	}

	@Override
	protected void initViews() {
		nodataLayout = (LinearLayout) findViewById(R.id.footer_nodata_layout);
		lvListView = (ListView) findViewById(R.id.friendsInviteListView);
		etSearch = (EditText) findViewById(R.id.search);
		// 邀请按钮
		btnInvite = (Button) findViewById(R.id.invite);
		// The label is a format string filled with the ticked count, which starts at 0 and is
		// updated by MultiCheckItemListener.
		btnInvite.setText(getString(R.string.friend_invite_btn, 0));
		// 搜索框
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit reruns the load task. The contacts are cached in allList after the
				// first successful load, so later runs only refilter by the new key.
				key = etSearch.getText().toString();
				excuteTask();
			}
		});
		dataAdapter = new DataAdapter();
		lvListView.setAdapter(dataAdapter);
		inviteCodeList = new StringBuffer();
		phoneNumbers = new StringBuffer();
		// 设置标题
		UIUtils.setTopText(this, "短信分享");
		
		// In flow-donate mode this fixed label replaces the counter label set above.
		if (isFlowDonate) {
			btnInvite.setText("确定");
		}
	}

	@Override
	protected void initEvents() {

		btnInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing ticked, the search box text is treated as a single phone number; an
				// empty box only shows a toast.
				if (checkedList == null || checkedList.isEmpty()) {
					// 如果checkedList为null或者 且检索输入框内容不为null，将检索框内容{添加}到短信发送队列
					if (StringUtil.isEmpty(etSearch.getText().toString())) {
						ToastUtil.show(FriendInvite.this, "请至少选择一个好友！");
					} else {
						if(isFlowDonate){
							ArrayList<String> list = new ArrayList<String>();
							list.add(etSearch.getText().toString());
							forResult(list);
						}else {
							invite(etSearch.getText().toString());
						}
					}
				} else {
				   // The else branch already guarantees a non-empty checkedList, so isFlowDonate
				   // alone decides the route here.
				   if(isFlowDonate&&checkedList!=null&&!checkedList.isEmpty()){
					   // 流量赠送,返回结果给调用者
					   forResult(checkedList);
				   }else{
					   invite();
				   }
				}
			}
		});
	}

	

	private void forResult(ArrayList<String> list) {
	}

	/**
	 * 输入短信邀请
	 * 
	 * @param phoneNum
	 */
	private void invite(String phoneNum) {
		// Only text accepted by isMobileNO reaches the confirmation dialog; anything else gets a
		// toast and no request is sent.
		if (isMobileNO(phoneNum)) {
			showConfirm(phoneNum);
		} else {
			ToastUtil.show(this, "请输入正确的手机号码");
		}
	}

	/**
	 * 多选框 邀请
	 */
	private void invite() {
		showConfirm();
	}

	/**
	 * The listener is built without a number, so SendInviteCodeTask receives null and sends to
	 * checkedList instead.
	 */
	private void showConfirm() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.friend_invite_invite)
				.setMessage(
						"将通过您的手机发送短信邀请好友，短信费按正常短信或者短信套餐收取。")
				.setPositiveButton(R.string.btn_ok, new DialogOkListener())
				.setNegativeButton(R.string.btn_cancle,
						new DialogCancleListener()).create().show();
	}

	private void showConfirm(String phoneNum) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.friend_invite_invite)
				.setMessage(
						"将通过您的手机发送短信邀请好友，短信费按正常短信或者短信套餐收取。")
				.setPositiveButton(R.string.btn_ok, new DialogOkListener(phoneNum))
				.setNegativeButton(R.string.btn_cancle,
						new DialogCancleListener()).create().show();
	}

	/**
	 * Carries the typed number into the send chain. execute(phoneNum) with a null String still
	 * passes a one-element array, so params[0] is null on the multi-select path.
	 */
	class DialogOkListener implements DialogInterface.OnClickListener {

		private String phoneNum = null;
		
		public DialogOkListener() {
		}
		
		public DialogOkListener(String phoneNum) {
			this.phoneNum = phoneNum;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// 1.请求服务器接口获取邀请码和码后再发送短信
			new SendInviteCodeTask().execute(phoneNum);
		}

	}

	/**
	 * 推出当前分享界面
	 */
	public void exit() {
		// The broadcast action lets a receiver registered for it close the sharing screen as well;
		// the back key only calls finish() and sends no broadcast.
		finish();
		Intent intent = new Intent(
				"com.music.app.share.ShareWebViewBroadcastReceiver");
		intent.putExtra("exit", "exit");
		sendBroadcast(intent);
	}

	// ------------------tools begin------------------
	/**
	 * 执行任务
	 */
	private void excuteTask() {
		// The empty-string argument is ignored by doInBackground, which reads key and allList
		// directly.
		new GetListDataAsyncTask().execute("");
	}
	
	/**
	 * 获取通讯录列表
	 * 
	 * @return
	 */
	public ArrayList<PhoneBean> queryAll() {
		// Reads display name and number from the contacts Phone table, sorted by name with
		// localized collation. A contact with several numbers yields one entry per number.
		String[] projection = new String[] {
				PhoneBean.DISPLAY_NAME, 
				PhoneBean.NUMBER
		};
		ArrayList<PhoneBean> infoList = null;
		NumberUtils numberUtils = new NumberUtils();
		Cursor cursor = null;
		try {
			String selection = null;
			String selectionArgs[] = null;
			String sortOrder = PhoneBean.DISPLAY_NAME
					+ " COLLATE LOCALIZED ASC";
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
					selection, selectionArgs, sortOrder);
			// If the query returns null, getCount throws, the catch prints the trace and the
			// method returns null.
			int count = cursor.getCount();
			// Reserves about 10% more than the row count plus 5, e.g. 100 rows gives capacity 115.
			infoList = new ArrayList<PhoneBean>(count * 110 / 100 + 5);
			while (cursor.moveToNext()) {

				PhoneBean obj = new PhoneBean();
				String name = cursor.getString(0);
				if(!StringUtil.isEmpty(name)){
					// 处理手机通讯录带空格的名字
					name = name.replaceAll(" ", "");
				}
				// 名字
				obj.setDisplayName(name);
				String number = cursor.getString(1);
				// Numbers go through NumberUtils.getRealNumber, so the stored and searched number
				// is its output, not the raw contact value.
				number = numberUtils.getRealNumber(number);
				//手机号
				obj.setNumber(number);
				//将名字和手机号都不为null的对象添加到队列中
				if(!StringUtil.isEmpty(name)&&!StringUtil.isEmpty(obj.getNumber())){
					infoList.add(obj);
				}
			}
			cursor.close();
			return infoList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Runs on both the success and the exception path, after the cursor is closed.
			numberUtils.clear();
		}
		return infoList;
	}

	/**
	 * 高亮关键字
	 * 
	 * @param text
	 * @param key
	 * @return
	 */
	private String getHighLight(String text, String key) {
		// Wraps only the first occurrence in a red font tag for Html.fromHtml. For example, text
		// "13800" with key "80" gives index 2, and the result is "13<font
		// color=\"red\">80</font>0".
		if (!StringUtil.isEmpty(key)) {
			int index = text.indexOf(key);
			if (index >= 0) {
				String s1 = text.substring(0, index);
				String s2 = text.substring(index, index + key.length());
				String s3 = text.substring(index + key.length());
				return s1 + "<font color=\"red\">" + s2 + "</font>" + s3;

			}
		}
		return text;
	}
	
	/**
	 * 初始化数据
	 * 
	 * @return
	 */
	private ResResultList initData() {
		// Builds ten MapBeans that all carry the same "name" value.
		ResResultList resultList = new ResResultList();
		List<MapBean> bs = new ArrayList<MapBean>();
		for (int i = 0; i < 10; i++) {
			MapBean b = new MapBean();
			b.put("name", "伴我雄心");
			bs.add(b);
		}
		resultList.setResultMaps(bs);
		return resultList;
	}
	// ------------------tools end------------------------

	// ---------------------bean begin------------------------
	class PhoneBean {

		/**
		 * Selection state lives on the cached bean, so a ticked contact stays ticked when the
		 * search key changes and the list is refiltered.
		 */
		private boolean checked;

		/**
		 * These strings are the contacts table columns Phone.DISPLAY_NAME and Phone.NUMBER
		 * ("data1"), and they are used as the query projection in queryAll.
		 */
		public static final String DISPLAY_NAME = "display_name";

		public static final String NUMBER = "data1";
		 
		private String displayName;
		private String number;

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}
	}

	// ---------------------bean end--------------------------

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key finishes on key-down and consumes the event, skipping the broadcast that
		// exit() sends.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	// ===============adapter begin======================
	class DataAdapter extends CommonListAdapter {

		LayoutInflater layoutInflater = null;

		public DataAdapter() {
			layoutInflater = LayoutInflater.from(FriendInvite.this);
		}

		@Override
		public View bindView(int position, View view, ViewGroup parent) {
			// list belongs to CommonListAdapter and is filled by changeDatas from
			// GetListDataAsyncTask.
			PhoneBean data = (PhoneBean) list.get(position);
			ViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.friend_invite_item, null);
				holder = new ViewHolder();

				holder.tvFriendname = (TextView) view.findViewById(R.id.friend_invite_name);
				holder.ivCheck = (ImageView) view.findViewById(R.id.friend_invite_check);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// 设置名字
			String highLightName = getHighLight(data.getDisplayName(), key);
			// 设置号码
			String highLightNumber = getHighLight(data.getNumber(), key);

			// Builds "name ( number )" with both parts highlighted. For example, name "Li", number
			// "138" and key "3" give "Li ( 1<font color=\"red\">3</font>8 )". With no name, only
			// the plain number is shown.
			String content = "";
			if(!StringUtil.isEmpty(highLightName)){
				content += highLightName;
			}else{
				// 没有名字的话显示电话号码
				content = data.getNumber();
			}
			
		
			if(!StringUtil.isEmpty(highLightName)){
				// 有名字显示：名字（电话号码）
				content += " ( ";
				content += highLightNumber;
				content += " )";
			}

			holder.tvFriendname.setText(Html.fromHtml(content));

			// 设置是否选中
			if (!StringUtil.isEmpty(data.getNumber()) && data.isChecked()) {
				data.setChecked(true);
				holder.ivCheck.setBackgroundResource(R.drawable.me_message_checkbox_select);
			} else {
				data.setChecked(false);
				holder.ivCheck.setBackgroundResource(R.drawable.me_message_checkbox_unselect);
			}
			// A fresh listener is attached on every bind, so a recycled row view always toggles
			// the bean it currently shows.
			MultiCheckItemListener itemListener = new MultiCheckItemListener(data,holder.ivCheck);
			holder.ivCheck.setOnClickListener(itemListener);
			holder.tvFriendname.setOnClickListener(itemListener);
			view.setOnClickListener(itemListener);
			return view;
		}

		class ViewHolder {
			private TextView tvFriendname;
			private ImageView ivCheck;

		}
	}

	class MultiCheckItemListener implements View.OnClickListener {

		PhoneBean data;

		View checkView;

		public MultiCheckItemListener(PhoneBean data, View checkView) {
			this.data = data;
			this.checkView = checkView;
		}

		@Override
		public void onClick(View v) {
			// Creates the list lazily with room for 5. Two contacts sharing a number add it twice,
			// and unticking one removes only the first copy.
			if (checkedList == null) {
				checkedList = new ArrayList<String>(5);
			}
			String id = data.getNumber();
			if (data.isChecked()) { // 取消选中
				data.setChecked(false);
				checkedList.remove(id);
				checkView.setBackgroundResource(R.drawable.me_message_checkbox_unselect);
			} else {
				data.setChecked(true);
				checkedList.add(id);
				checkView.setBackgroundResource(R.drawable.me_message_checkbox_select);
			}
			// The button label shows the ticked count through the flow-donate or invite format
			// string.
			int checkSize = checkedList.size();
			if(isFlowDonate){
				btnInvite.setText(getString(R.string.friend_invite_flow_donate,checkSize));
			}else{
				btnInvite.setText(getString(R.string.friend_invite_btn, checkSize));
			}
		}

	}

	/**
	 * 获取通讯录列表
	 */
	class GetListDataAsyncTask extends
			AsyncTask<String, Void, ArrayList<PhoneBean>> {

		private ProgressDialog pd = null;

		public GetListDataAsyncTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoading) {
				pd = ProgressDialog.show(FriendInvite.this, "请稍候", "正在加载通讯录好友...");
			}
		}

		@Override
		protected ArrayList<PhoneBean> doInBackground(String... params) {
			// Loads only when nothing is cached or the cache is empty, so an empty address book is
			// queried again on every keystroke.
			ArrayList<PhoneBean> cached = allList;
			if(cached==null||cached.isEmpty()){
				allList = queryAll();
			}
			ArrayList<PhoneBean> list = null;
			// Holds the activity's lock so onDestroy cannot clear allList while it is being
			// filtered.
			synchronized (FriendInvite.this) {
			if(allList != null){
				// An empty key returns allList itself rather than a copy. A non-empty key keeps
				// the beans whose name or number contains it, case-sensitively.
				if (StringUtil.isEmpty(key)) {
					list = allList;
				} else {
					list = new ArrayList<PhoneBean>();
					for (PhoneBean phoneBean : allList) {
						// 过滤通讯录用户名和电话
						if (phoneBean.getDisplayName().contains(key)
								|| phoneBean.getNumber().contains(key)) {
							list.add(phoneBean);
						}
					}
				}
			}
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<PhoneBean> result) {
			super.onPostExecute(result);
			// Once the activity is finished, the result is dropped and no view is touched.
			if (UIUtils.finished(FriendInvite.this)) {
				return;
			}
			firstLoading = false;
			if (pd != null && pd.isShowing()) {
				DialogUtils.dimiss(FriendInvite.this, pd);
			}
			// An empty or null result shows the no-data layout but does not call changeDatas, so
			// the adapter keeps its previous rows.
			if (result != null && !result.isEmpty()) {
				nodataLayout.setVisibility(View.GONE);
				dataAdapter.changeDatas(result);
			} else {
				nodataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 发送邀请码
	 */
	class SendInviteCodeTask extends AsyncTask<String, Void, ResResult> {

		private ProgressDialog pd = null;
        /**
         * 用户输入电话号码邀请好友
         */
		private  String  phoneNum;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(FriendInvite.this, "请稍候", "正在发送邀请...");
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});

		}

		@Override
		protected ResResult doInBackground(String... params) {
			// A null phoneNum means the multi-select path. The ticked numbers are joined with
			// spaces removed and a trailing comma, e.g. ["138 0000","139"] becomes "1380000,139,".
			phoneNum = params[0];
			if(StringUtil.isEmpty(phoneNum)){
				StringBuffer phone = new StringBuffer();
				for(String string : checkedList){
					String phoneString = string.replace(" ", "");
					phone.append(phoneString+",");
				}
				if( phone !=null && !"".equals(phone)){
					return UserService.getObjResult(Urls.getShareCallBack("101", phone.toString(), title, sharePlatformContent,"shortMessage"));
				}else{
					return null;
				}
			}else{
				// For a typed number, the title is passed in both text positions, whereas the list
				// path passes sharePlatformContent as the second text.
				return UserService.getObjResult(Urls.getShareCallBack("101", phoneNum, title, title,"shortMessage"));
			}
		}

		@Override
		protected void onPostExecute(ResResult result) {
 			super.onPostExecute(result);
			if(UIUtils.finished(FriendInvite.this)){
				return;
			}
			if (pd != null && pd.isShowing()) {
				DialogUtils.dimiss(FriendInvite.this, pd);
			}

			// A null result, a missing map or any status other than 200 ends the chain here, so no
			// SMS is sent.
			if (result == null || result.getResultMap() == null || result.getStatus() != 200) {
				return;
			}
				MapBean mapbean = result.getResultMap();
				boolean status = mapbean.getBoolean("status");
				int code = mapbean.getInt("code");
				// A false status with code -1 shows the server's msg, but execution still falls
				// through to sending.
				if(!status){
					if(code == -1){
						String msg = mapbean.get("msg");
						Toast.makeText(FriendInvite.this, msg,Toast.LENGTH_LONG).show();
					}
				}
				// 获取邀请码，开始发送短信
				if(StringUtil.isEmpty(phoneNum)&&phoneNum==null){
					new InviteAsyncTask().execute("");
				}else{
					new InviteByPgoneTask(phoneNum).execute("");
				}
		}
	}

	/**
	 * 发送短信
	 */
	class InviteAsyncTask extends AsyncTask<String, Void, Boolean> {

		private ProgressDialog pd = null;

		private boolean cancle = false;

		/**
		 * Counts the numbers whose send call returned without an exception; the count is shown in
		 * the final toast.
		 */
		private int suc = 0;

		public InviteAsyncTask() {
			// Runs on the calling thread and gives ContentFactory the activity's content resolver
			// before doInBackground creates its MessageDAO.
			ContentFactory.setContentResolver(FriendInvite.this.getContentResolver());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(FriendInvite.this, "请稍候", "正在发送短信...");
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}

			});
		}

		@Override
		protected Boolean doInBackground(String... params) {
			if (checkedList != null) {
				MessageDAO messageDAO = new MessageDAO();
				// Each number gets its own RandCode. The text is the order-activity message when
				// both isShareActivity and isOrderActivity are set, the activity message for
				// isShareActivity alone, sharePlatformContent for isSharePlatform, and the generic
				// share message otherwise.
				for (String phone : checkedList) {
					if (cancle) {
						break;
					}
					if (!StringUtil.isEmpty(phone)) {
						try {
							String inviteCode = RandCode.get();// 邀请码
							if (isShareActivity) {// 活动分享内容
								if (isOrderActivity) {// 订单活动分享内容
									messageDAO
											.sendSmsMessage(
													FriendInvite.this,
													phone,
													StatRes
															.getShareOrderActivity(
																	orderName,
																	inviteCode));

								} else {
									messageDAO.sendSmsMessage(FriendInvite.this,
											phone, StatRes
													.getShareActivity(inviteCode));
								}
							} else if (isSharePlatform) {
								// 分享平台短信分享
								messageDAO.sendSmsMessage(FriendInvite.this,
										phone, sharePlatformContent);
							} else {
								messageDAO.sendSmsMessage(FriendInvite.this,
										phone, StatRes.getShareMsg(inviteCode));
							}
							// Codes and numbers are appended comma-terminated, and only after a
							// send that did not throw.
							inviteCodeList.append(inviteCode + ",");
							phoneNumbers.append(phone + ",");
							suc++;

						} catch (Exception e) {
							Logs.i("App", e.getMessage());
						}
					}
				}
				checkedList.clear();
			}
			// Unticks every cached bean so the shared list carries no selection after the send.
			if (allList != null) {
				for (PhoneBean phoneBean : allList) {
					phoneBean.setChecked(false);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (UIUtils.finished(FriendInvite.this)) {
				return;
			}
			if (pd != null && pd.isShowing()) {
				DialogUtils.dimiss(FriendInvite.this, pd);
			}
			// Resets the counter label, the key and the search box before the screen closes.
			ToastUtil.show(FriendInvite.this, "成功发送" + this.suc + "个好友邀请！");
			btnInvite.setText(getString(R.string.friend_invite_btn, 0));
			key = null;
			etSearch.setText("");
			new SendPageIdTask().execute(96);
			exit();
		}

	}
	
	/**
	 * 根据对方手机号发短信
	 */
	class InviteByPgoneTask extends AsyncTask<String, Void, Boolean> {

		private ProgressDialog pd = null;

		private String phone = null;
		public InviteByPgoneTask(String phone) {
			this.phone = phone;
			ContentFactory.setContentResolver(FriendInvite.this.getContentResolver());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(FriendInvite.this, "请稍候", "正在发送短信...");
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// A single code is generated for the one typed number, and the message text is chosen
			// by the same flag order as in InviteAsyncTask.
			String inviteCode = RandCode.get();// 邀请码
			MessageDAO messageDAO = new MessageDAO();
			if (isShareActivity) {// 活动分享内容
				if (isOrderActivity) {// 订单活动分享内容
					messageDAO.sendSmsMessage(FriendInvite.this, phone, StatRes.getShareOrderActivity(orderName,inviteCode));
				} else {
					messageDAO.sendSmsMessage(FriendInvite.this, phone, StatRes.getShareActivity(inviteCode));
				}
			} else if (isSharePlatform) {
					// 分享平台短信分享
				messageDAO.sendSmsMessage(FriendInvite.this, phone, sharePlatformContent);
			} else {
			    messageDAO.sendSmsMessage(FriendInvite.this, phone, StatRes.getShareMsg(inviteCode));
			}
				// Records the code and number in the same comma-terminated form as the
				// multi-select path.
				inviteCodeList.append(inviteCode + ",");
				phoneNumbers.append(phone + ",");
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (UIUtils.finished(FriendInvite.this)) {
				return;
			}
			if (pd != null && pd.isShowing()) {
				DialogUtils.dimiss(FriendInvite.this, pd);
			}
			ToastUtil.show(FriendInvite.this,"成功发送好友邀请！");
			key = null;
			etSearch.setText("");
			exit();
		}

	}
}
