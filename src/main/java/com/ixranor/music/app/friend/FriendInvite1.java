/*
 * Lists the device's phone contacts, filters them by the search box and lets the user tick some,
 * and its tasks send each chosen number an SMS invite carrying a fresh invite code, then report
 * the numbers and codes to the server. onCreate reads intent flags that pick the layout and the
 * SMS wording, then runs initViews, initEvents and the first load. GetListDataAsyncTask reads the
 * contacts once into allList and refilters it on every search edit. DataAdapter draws rows, and
 * MultiCheckItemListener keeps checkedList in step with each PhoneBean's checked flag. The invite
 * tasks append to two comma-terminated buffers, which SendInviteCodeTask posts and then empties.
 */
package com.ixranor.music.app.friend;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.ixranor.common.log.Logs;
import com.ixranor.common.numbers.NumberUtils;
import com.ixranor.common.system.Historys;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.adapter.CommonListAdapter;
import com.ixranor.config.Constant;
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

public class FriendInvite1 extends BaseActivity {

	private LinearLayout nodataLayout = null;
	/**
	 * Full contact list, loaded once and refiltered on each search; onDestroy clears it under the
	 * activity's lock.
	 */
	private ArrayList<PhoneBean> allList = null;

	/**
	 * Numbers of ticked contacts, created on the first tick; if two contacts share a number, each
	 * tick adds one entry.
	 */
	private ArrayList<String> checkedList = null;
	/**
	 * Comma-terminated numbers, e.g. "a,b," after two invites; StringBuffer's synchronized methods
	 * matter because appends run on background threads and resets on the UI thread.
	 */
	private StringBuffer phoneNumbers = null;
	/**
	 * Invite codes in the same order as phoneNumbers, so the n-th code belongs to the n-th number.
	 */
	private StringBuffer inviteCodeList = null;
	/**
	 * Only the first load shows a progress dialog; later search-driven reloads update the list
	 * silently.
	 */
	private boolean firstLoading = true;
	private DataAdapter dataAdapter;

	/**
	 * Current search text; null or empty means no filter, and the adapter also uses it to
	 * highlight matches.
	 */
	private String key = null;
	private EditText etSearch;
	private Button btnInvite = null;
	private ListView lvListView;
	
	private Boolean isOutside;
	private Boolean isShareActivity;
	private Boolean isSharePlatform;
	private Boolean isOrderActivity;
	private boolean isFlowDonate = false;
	private String sharePlatformContent = null;
	private String orderName = null;
	private String inviteType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every boolean flag defaults to false when the intent lacks it.
		inviteType = getIntent().getStringExtra("inviteType");
		isOrderActivity = getIntent().getBooleanExtra("isOrderActivity", false);
		isShareActivity = getIntent().getBooleanExtra("isShareActivity", false);
		isOutside = getIntent().getBooleanExtra("isOutdide", false);
		isSharePlatform = getIntent().getBooleanExtra("isSharePlatform", false);
		isFlowDonate = getIntent().getBooleanExtra("isFlowDonate", false);
		// orderName is only read here when isOrderActivity is set; the SMS text uses it only if
		// isShareActivity is also set.
		if (isOrderActivity) {
			orderName = getIntent().getStringExtra("orderName");
		}
		if (isSharePlatform) {
			sharePlatformContent = getIntent().getStringExtra(
					"sharePlatformContent");
		}
		if (isOutside) {
			setContentView(R.layout.invite_friend);
		} else {
			setContentView(R.layout.friend_invite);
		}
		new SendPageIdTask().execute(43);

		// Order matters: initEvents uses btnInvite from initViews, and the load task's
		// onPostExecute needs nodataLayout and dataAdapter.
		initViews();
		initEvents();

		Historys.put(this);
		excuteTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the synchronized block in GetListDataAsyncTask.doInBackground, so filtering
		// never walks the list while it is cleared here.
		synchronized (this) {
			if (allList != null) {
				allList.clear();
			}
			allList = null;
		}
		if (checkedList != null) {
			checkedList.clear();
		}
		checkedList = null;
		if (inviteCodeList != null) {
			inviteCodeList.setLength(0);
		}
		inviteCodeList = null;
		if (phoneNumbers != null) {
			phoneNumbers.setLength(0);
		}
		phoneNumbers = null;
		destroyResource(dataAdapter);
		key = null;
		orderName = null;
	}

	@Override
	protected void initViews() {
		nodataLayout = (LinearLayout) findViewById(R.id.footer_nodata_layout);
		lvListView = (ListView) findViewById(R.id.friendsInviteListView);
		etSearch = (EditText) findViewById(R.id.search);
		btnInvite = (Button) findViewById(R.id.invite);
		// The label formats the number of ticked contacts, starting at 0.
		btnInvite.setText(getString(R.string.friend_invite_btn, 0));
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			// Each edit starts a new load task; contacts are queried again only while allList is
			// empty, otherwise the cache is just refiltered.
			@Override
			public void afterTextChanged(Editable s) {
				key = etSearch.getText().toString();
				excuteTask();
			}
		});
		dataAdapter = new DataAdapter();
		lvListView.setAdapter(dataAdapter);
		inviteCodeList = new StringBuffer();
		phoneNumbers = new StringBuffer();
		// The flow-donate label replaces the count; after the first tick MultiCheckItemListener
		// switches it to the friend_invite_flow_donate format with the count.
		if (isFlowDonate) {
			btnInvite.setText("确定");
		}
	}

	@Override
	protected void initEvents() {
		btnInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing ticked, non-empty search text is treated as a single phone number;
				// with empty text only a toast appears.
				if (null == checkedList || checkedList.isEmpty()) {
					if (!StringUtil.isEmpty(etSearch.getText().toString())) {
						if (isFlowDonate) {
							ArrayList<String> list = new ArrayList<String>();
							list.add(etSearch.getText().toString());
							forResult(list);
						} else {
							invite(etSearch.getText().toString());
						}
						return;
					}
					ToastUtil.show(FriendInvite1.this, "请至少选择一个好友！");
				} else {
					if (isFlowDonate) {
						forResult(checkedList);
					} else {
						invite();
					}
				}
			}
		});
	}
	
	private void forResult(ArrayList<String> checkedList){
	}

	/**
	 * One instance serves the row, the name and the checkbox views, so a tap on any of them
	 * toggles the same contact.
	 */
	class MultiCheckItemListener implements View.OnClickListener {
		PhoneBean data;
		View checkView;

		public MultiCheckItemListener(PhoneBean data, View checkView) {
			this.data = data;
			this.checkView = checkView;
		}

		@Override
		public void onClick(View v) {
			if (checkedList == null) {
				checkedList = new ArrayList<String>(5);
			}

			// The number identifies the contact in checkedList; remove drops only the first equal
			// string.
			String id = data.getNumber();
			if (data.isChecked()) {
				data.setChecked(false);
				checkedList.remove(id);
				checkView
						.setBackgroundResource(R.drawable.me_message_checkbox_unselect);
			} else {
				data.setChecked(true);
				checkedList.add(id);
				checkView
						.setBackgroundResource(R.drawable.me_message_checkbox_select);
			}
			// E.g. three ticks then one untick shows 2 on the button.
			int checkedSize = checkedList.size();
			if (isFlowDonate) {
				btnInvite.setText(getString(R.string.friend_invite_flow_donate,
						checkedSize));
			} else {
				btnInvite.setText(getString(R.string.friend_invite_btn,
						checkedSize));
			}
		}
	}

	/** 通过手机号邀请 */
	private void invite(String phone) {
		// A number that fails isMobileNO gets a toast and goes no further.
		if (isMobileNO(phone)) {
			showConfirm(phone);
		} else {
			ToastUtil.show(this, "请输入正确的手机号码");
		}
	}

	/** 邀请选中的好友 */
	private void invite() {
		showConfirm();
	}

	private void showConfirm() {
		if (null != checkedList && checkedList.size() > 0) {
			finish();
		}
	}

	private void showConfirm(String phoneNum) {
		finish();
	}

	private void excuteTask() {
		new GetListDataAsyncTask().execute("");
	}

	/**
	 * With a null number (no-arg constructor) it invites all ticked contacts; with a number it
	 * invites just that one.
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
			if (StringUtil.isEmpty(phoneNum) && null == phoneNum) {
				InviteAsyncTask task = new InviteAsyncTask();
				task.execute("");
			} else {

				InviteByPgoneTask inviteByPgoneTask = new InviteByPgoneTask(
						phoneNum);
				inviteByPgoneTask.execute("");
			}
		}
	}

	/**
	 * 异步通过手机号短信邀请好友注册
	 */
	class InviteByPgoneTask extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog pd = null;
		private String phone = null;

		public InviteByPgoneTask(String phone) {
			this.phone = phone;
			// The resolver must be set before MessageDAO runs in doInBackground.
			ContentFactory.setContentResolver(FriendInvite1.this
					.getContentResolver());
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Boolean doInBackground(String... params) {

			// Each recipient gets its own fresh code.
			String inviteCode = RandCode.get();

			MessageDAO messageDAO = new MessageDAO();
			// Wording: share-activity text (the order variant adds orderName), else the platform
			// content as given, else the generic share message.
			if (isShareActivity) {
				if (isOrderActivity) {
					messageDAO.sendSmsMessage(FriendInvite1.this, phone,
							StatRes.getShareOrderActivity(orderName, inviteCode));
				} else {
					messageDAO.sendSmsMessage(FriendInvite1.this, phone,
							StatRes.getShareActivity(inviteCode));

				}
			} else if (isSharePlatform) {
				messageDAO.sendSmsMessage(FriendInvite1.this, phone,
						sharePlatformContent);
			} else {
				messageDAO.sendSmsMessage(FriendInvite1.this, phone,
						StatRes.getShareMsg(inviteCode));
			}
			// Appended together so the code and number lists stay aligned for the server report.
			inviteCodeList.append(inviteCode + ",");
			phoneNumbers.append(phone + ",");
			return null;
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!UIUtils.finished(FriendInvite1.this)) {
				if (pd != null && pd.isShowing()) {
					DialogUtils.dimiss(FriendInvite1.this, pd);
				}
				ToastUtil.show(FriendInvite1.this, "成功发送好友邀请！");
				// Clearing the search text fires afterTextChanged, which reloads the unfiltered
				// list.
				new SendInviteCodeTask().execute("");
				key = null;
				etSearch.setText("");
			}
		}
	}

	/**
	 * 异步邀请好友注册
	 */
	class InviteAsyncTask extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog pd = null;
		private boolean cancle = false;
		/**
		 * Counts sends that did not throw; a failing number is logged and skipped, so the toast
		 * may show fewer than were ticked.
		 */
		private int suc = 0;

		public InviteAsyncTask() {
			ContentFactory.setContentResolver(FriendInvite1.this
					.getContentResolver());
		}

		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(FriendInvite1.this, "请稍候", "正在发送邀请...");
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}

		protected Boolean doInBackground(String... params) {
			if (checkedList != null) {
				MessageDAO messageDAO = new MessageDAO();
				for (String phone : checkedList) {
					if (cancle) {
						break;
					}

					// Empty entries are skipped and not counted.
					if (!StringUtil.isEmpty(phone)) {
						try {
							String inviteCode = RandCode.get();
							if (isShareActivity) {
								if (isOrderActivity) {
									messageDAO
											.sendSmsMessage(
													FriendInvite1.this,
													phone,
													StatRes.getShareOrderActivity(
															orderName,
															inviteCode));
								} else {
									messageDAO
											.sendSmsMessage(
													FriendInvite1.this,
													phone,
													StatRes.getShareActivity(inviteCode));
								}
							} else if (isSharePlatform) {
								messageDAO.sendSmsMessage(FriendInvite1.this,
										phone, sharePlatformContent);
							} else {
								messageDAO.sendSmsMessage(FriendInvite1.this,
										phone, StatRes.getShareMsg(inviteCode));
							}
							inviteCodeList.append(inviteCode + ",");
							phoneNumbers.append(phone + ",");
							suc++;
						} catch (Exception e) {
							Logs.i("App", e.getMessage());
						}
					}
				}
				// Ticks are cleared both in checkedList and on every bean, so the rows drawn after
				// the reload all show unchecked.
				checkedList.clear();
			}
			if (allList != null) {
				for (PhoneBean phoneBean : allList) {
					phoneBean.setChecked(false);
				}
			}
			return null;
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!UIUtils.finished(FriendInvite1.this)) {
				if (pd != null && pd.isShowing()) {
					DialogUtils.dimiss(FriendInvite1.this, pd);
				}
				ToastUtil.show(FriendInvite1.this, "成功发送" + suc + "个好友邀请！");

				// Resets the counter label to 0 to match the emptied checkedList.
				btnInvite.setText(getString(R.string.friend_invite_btn, 0));
				new SendInviteCodeTask().execute("");
				key = null;
				etSearch.setText("");
				new SendPageIdTask().execute(96);
			}
		}
	}

	/**
	 * 发送邀请码
	 */
	class SendInviteCodeTask extends AsyncTask<String, Void, ResResult> {

		protected ResResult doInBackground(String... params) {
			// Posts the MSISDN, the number list, the code list and inviteType in one request; its
			// result is not used.
			UserService.getResult(Urls.inviteFriend(
					Constant.MSISDN, phoneNumbers.toString(),
					inviteCodeList.toString(), inviteType));
			return null;
		}

		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			if (!UIUtils.finished(FriendInvite1.this)) {
				// Emptied after posting so the next batch reports only new invites; the null
				// checks cover buffers nulled by onDestroy.
				if (inviteCodeList != null) {
					inviteCodeList.setLength(0);
				}
				if (phoneNumbers != null) {
					phoneNumbers.setLength(0);
				}
			}
		}
	}

	/**
	 * 加载通讯录数据
	 */
	class GetListDataAsyncTask extends
			AsyncTask<String, Void, ArrayList<PhoneBean>> {
		private ProgressDialog pd = null;

		public GetListDataAsyncTask() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoading) {
				pd = ProgressDialog.show(FriendInvite1.this, "请稍候",
						"正在加载通讯录好友...");
			}
		}

		protected ArrayList<PhoneBean> doInBackground(String... params) {

			// A device with no usable contacts leaves allList empty, so each search queries the
			// provider again.
			ArrayList<PhoneBean> cached = allList;
			if (cached == null || cached.isEmpty()) {
				allList = queryAll();
			}

			ArrayList<PhoneBean> list = null;
			synchronized (FriendInvite1.this) {
			if (allList != null) {
				// Case-sensitive substring match on name or number; e.g. key "138" keeps every
				// contact whose number contains 138.
				if (StringUtil.isEmpty(key)) {
					// Without a key the cached list itself goes to the adapter, so ticks set on
					// its beans persist across searches.
					list = allList;
				} else {
					list = new ArrayList<PhoneBean>();
					for (PhoneBean phoneBean : allList) {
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

		protected void onPostExecute(ArrayList<PhoneBean> result) {
			super.onPostExecute(result);
			if (!UIUtils.finished(FriendInvite1.this)) {
				// Any later load skips the progress dialog.
				firstLoading = false;
				if (pd != null && pd.isShowing()) {
					DialogUtils.dimiss(FriendInvite1.this, pd);
				}
				// An empty result shows the no-data view but leaves the adapter's previous rows
				// untouched.
				if (null != result && !result.isEmpty()) {
					nodataLayout.setVisibility(View.GONE);
					dataAdapter.changeDatas(result);
				} else {
					nodataLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public ArrayList<PhoneBean> queryAll() {

		// 读取联系人数据
		Cursor phones = null;
		// This order fixes the cursor indices read below: 0 is the name, 1 the number.
		String[] projection = new String[] {
				PhoneBean.DISPLAY_NAME,
				PhoneBean.NUMBER,
		};
		// Names come back in locale-aware alphabetical order.
		String order = "display_name COLLATE LOCALIZED ASC";
		NumberUtils numberUtils = new NumberUtils();
		ArrayList<PhoneBean> res = null;
		try {
			phones = this.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection, null, null, order);
			int size = phones.getCount();
			// Capacity is about 10% above the row count plus 5; e.g. 200 rows give 225.
			res = new ArrayList<PhoneBean>(size * 110 / 100 + 5);
			while (phones.moveToNext()) {
				PhoneBean phoneBean = new PhoneBean();
				String name = phones.getString(0);
				if (!StringUtil.isEmpty(name)) {
					// Spaces are removed from names, so a search key containing a space never
					// matches a name.
					name = name.replaceAll(" ", ""); // replace space
				}
				phoneBean.setDisplayName(name);
				String phone = phones.getString(1);
				// The raw number is passed through getRealNumber before it is stored; a row is
				// dropped if its name or the resulting number is empty.
				phone = numberUtils.getRealNumber(phone);
				phoneBean.setNumber(phone);
				if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phoneBean.getNumber())) {
					continue;
				}
				res.add(phoneBean);
			}
			phones.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (phones != null && !phones.isClosed()) {
				phones.close();
			}
			// Runs on every path, including after a failed query.
			numberUtils.clear();
		}

		return res;
	}

	/***
	 * 列表
	 */
	class DataAdapter extends CommonListAdapter {
		LayoutInflater layoutInflater = null;

		public DataAdapter() {
			layoutInflater = LayoutInflater.from(FriendInvite1.this);
		}

		/** 绑定数据 */
		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			// list is the data most recently passed to changeDatas.
			PhoneBean data = (PhoneBean) list.get(position);
			ViewHolder holder;

			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.friend_invite_item, null);
				holder = new ViewHolder();
				holder.tvFriendname = (TextView) convertView
						.findViewById(R.id.friend_invite_name);
				holder.ivCheck = (ImageView) convertView
						.findViewById(R.id.friend_invite_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both fields get highlight markup; showText is "name ( phone )", or the raw number
			// when the name is empty, and Html.fromHtml renders the markup.
			String name = getHighLight(data.getDisplayName(), key);
			String phone = getHighLight(data.getNumber(), key);
			String showText = StringUtil.isEmpty(name) ? data.getNumber() : name
					+ " ( " + phone + " )";
			holder.tvFriendname.setText(Html.fromHtml(showText));

			// Views are recycled, so the checkbox image is always redrawn from the bean's own
			// flag.
			if (!StringUtil.isEmpty(data.getNumber()) && data.isChecked()) {
				data.setChecked(true);
				holder.ivCheck
						.setBackgroundResource(R.drawable.me_message_checkbox_select);
			} else {
				data.setChecked(false);
				holder.ivCheck
						.setBackgroundResource(R.drawable.me_message_checkbox_unselect);
			}

			// A new listener per bind ties the recycled views to the bean now shown instead of the
			// one they showed before.
			MultiCheckItemListener multiCheckItemListener = new MultiCheckItemListener(
					data, holder.ivCheck);
			holder.ivCheck.setOnClickListener(multiCheckItemListener);
			holder.tvFriendname.setOnClickListener(multiCheckItemListener);
			convertView.setOnClickListener(multiCheckItemListener);
			return convertView;
		}

		class ViewHolder {
			private TextView tvFriendname;
			private ImageView ivCheck;
		}
	}

	/**
	 * Wraps only the first match in a red font tag; e.g. src "abcd", key "bc" gives a<font
	 * color="red">bc</font>d. src must be non-null whenever key is non-empty.
	 */
	private String getHighLight(String src, String key) {
		if (!StringUtil.isEmpty(key)) {
			int idx = src.indexOf(key);
			if (idx >= 0) {
				String s1 = src.substring(0, idx);
				String s2 = src.substring(idx, idx + key.length());
				String s3 = src.substring(idx + key.length());
				src = s1 + "<font color=\"red\">" + s2 + "</font>" + s3;
			}
		}
		return src;
	}

	class PhoneBean {
		public static final String DISPLAY_NAME = "display_name";
		/**
		 * Same value as the contacts provider's phone number column, so it works as a projection
		 * name in queryAll.
		 */
		public static final String NUMBER = "data1";

		/**
		 * Because a filtered list reuses the cached beans, this flag survives changes to the
		 * search text.
		 */
		private boolean checked;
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

	private ResResultList initData() {
		ResResultList result = new ResResultList();
		List<MapBean> list = new ArrayList<MapBean>();
		for (int i = 0; i < 10; i++) {
			MapBean mapBean = new MapBean();
			mapBean.put("name", "伴我雄心");
			list.add(mapBean);
		}
		result.setResultMaps(list);
		return result;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a back-key press finishes the activity here; every other event takes the default
		// path.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
