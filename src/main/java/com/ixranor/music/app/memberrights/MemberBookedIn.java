/*
 * Lists recent sign-in posts and lets the user post a new one. onCreate builds the views, wires
 * the clicks and calls excuteTask, which runs GetBookedListTask; that task wraps the fetched
 * "list" as a ResResultList and passes it to UIUtils together with DataAdapter and footerView. The
 * send button checks the text, then runs SignedTask; on success it clears the input, sets change
 * and reloads, so the second load goes through UIUtils.changeResult. Canned phrases reach
 * edit_content through BookedCustomDialog and onActivityResult, and emoticons come from a grid
 * dialog built on smiles.
 */
package com.ixranor.music.app.memberrights;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.ScrollLoadDataActivity;
import com.ixranor.component.adapter.CommonListAdapter;
import com.ixranor.component.view.FooterView;
import com.ixranor.config.Constant;
import com.ixranor.music.app.BaseActivity;
import com.ixranor.music.app.newcircle.adapter.CircleExpressionAdapter;
import com.ixranor.music.app.schoolarea.AsyncImageLoader;
import com.ixranor.music.app.widget.CustomBgDialog;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.JsonParse;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.music.http.config.Urls;
import com.ixranor.ui.utils.ToastUtil;
import com.ixranor.utils.CustomProgressDialog;
import com.ixranor.utils.ui.Helper;
import com.ixranor.utils.ui.ImageUtils;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 最近签到活动
 * 
 */
public class MemberBookedIn extends ScrollLoadDataActivity implements
		View.OnClickListener {
	private ListView listView;
	private ImageView iv_refresh, iv_common, iv_share, iv_expression;
	private DataAdapter dataAdapter;
	private FooterView footerView = null;
	/**
	 * Starts false, and SignedTask sets it true after a successful sign-in. GetBookedListTask then
	 * picks UIUtils.changeResult instead of dealResultNoIcon.
	 */
	private boolean change = false;
	private AlertDialog expressionDialog, commonDialog;
	private EditText edit_content;
	private Button btn_send;
	/**
	 * One loader is shared by every row's avatar, so loads for recycled rows can finish out of
	 * order; bindView guards against this with view tags.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	/**
	 * Drawable ids handed to CircleExpressionAdapter in the emoticon dialog; array order is grid
	 * order.
	 */
	public static final Integer[] smiles = { R.drawable.smile_01,
			R.drawable.smile_02, R.drawable.smile_03, R.drawable.smile_04,
			R.drawable.smile_05, R.drawable.smile_06, R.drawable.smile_07,
			R.drawable.smile_08, R.drawable.smile_09, R.drawable.smile_10,
			R.drawable.smile_11, R.drawable.smile_12, R.drawable.smile_13,
			R.drawable.smile_14, R.drawable.smile_15, R.drawable.smile_16,
			R.drawable.smile_17, R.drawable.smile_18, R.drawable.smile_19,
			R.drawable.smile_20, R.drawable.smile_21, R.drawable.smile_22,
			R.drawable.smile_23, R.drawable.smile_24, R.drawable.smile_25,
			R.drawable.smile_26, R.drawable.smile_27, R.drawable.smile_28,
			R.drawable.smile_29, R.drawable.smile_30, R.drawable.smile_31,
			R.drawable.smile_32, R.drawable.smile_33, R.drawable.smile_34,
			R.drawable.smile_35, R.drawable.smile_36, R.drawable.smile_37,
			R.drawable.smile_38, R.drawable.smile_39, R.drawable.smile_40,
			R.drawable.smile_41, R.drawable.smile_42, R.drawable.smile_43,
			R.drawable.smile_44, R.drawable.smile_45, R.drawable.smile_46,
			R.drawable.smile_47, R.drawable.smile_48, R.drawable.smile_49,
			R.drawable.smile_50, R.drawable.smile_51 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_booked_in);
		initViews();

		initEvents();
		// excuteTask runs here, from the footer's reload button, and after a successful sign-in.
		// Each call also starts a page-click task with the fixed code "60001".
		excuteTask();
	}

	@Override
	public void excuteTask() {
		new GetBookedListTask().execute("");
		// 统计点击量
		new BaseActivity.savePageClickAsyncTask().execute("60001");
	}

	@Override
	protected void initViews() {
		UIUtils.setTopText(this, "最近签到活动");
		listView = (ListView) findViewById(R.id.listview_booked);
		iv_common = (ImageView) findViewById(R.id.iv_common);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		dataAdapter = new DataAdapter();
		listView.setAdapter(dataAdapter);
		iv_expression = (ImageView) findViewById(R.id.iv_expressions);
		edit_content = (EditText) findViewById(R.id.edit_signed_content);
		btn_send = (Button) findViewById(R.id.btn_send);

		// footerView shows loading and reload states for the list. Its reload button calls
		// excuteTask again, and it stays hidden until GetBookedListTask's onPreExecute shows it.
		footerView = new FooterView(this, true);
		footerView.setReloadButtonListener(new View.OnClickListener() {
			public void onClick(View v) {
				excuteTask();
			}
		});
		footerView.hide();
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		iv_share.setOnClickListener(this);
		iv_expression.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		iv_common.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_refresh) {
		} else if (v == iv_expression) {
			showExpressionDialog();
		} else if (v == iv_common) {
			showCommonDialog();
		} else if (v == iv_share) {
			UIUtils.startShareWebView(MemberBookedIn.this, "SHARE_QD");
		} else if (v == btn_send) {
			// The untrimmed text is what SignedTask sends. Only the length check uses trim, so 52
			// characters with one leading and one trailing space trim to 50 and pass.
			String msg = edit_content.getText().toString();
			if (StringUtil.isEmpty(msg)) {
				ToastUtil.show(MemberBookedIn.this, "写两句心情吧~");
			} else if (msg.trim().length() > 50) {
				ToastUtil.show(MemberBookedIn.this, "超过50字了，请简短一些吧~");
			} else {
				new SignedTask(msg).execute("");
			}
		}
	}

	/**
	 * Gives dialog callbacks and onActivityResult one way to reach the input field.
	 */
	public EditText getContent() {
		return edit_content;
	}

	/**
	 * The dialog is built fresh on each showExpressionDialog call, so this returns null before the
	 * first one.
	 */
	public AlertDialog getExpressionDialog() {
		return expressionDialog;
	}

	private void showExpressionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View inputLayout = inflater.inflate(R.layout.new_circle_add_picture,
				null);
		GridView gridView = (GridView) inputLayout
				.findViewById(R.id.msn_picture_grid);
		CircleExpressionAdapter msnAddPictureAdapter = new CircleExpressionAdapter(
				this);
		// The grid shows every entry of smiles, in array order.
		msnAddPictureAdapter.setPicture_value_list(smiles);
		gridView.setAdapter(msnAddPictureAdapter);

		builder.setIcon(Color.parseColor("#FFFFFF"));
		expressionDialog = builder.create();
		expressionDialog.setIcon(Color.parseColor("#FFFFFF"));

		// The zero spacing arguments let the grid fill the dialog without the default inner
		// padding.
		expressionDialog.setView(inputLayout, 0, 0, 0, 0);
		expressionDialog.show();
	}

	private void showCommonDialog() {
		final CustomBgDialog.Builder cBuilder = new CustomBgDialog.Builder(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ListView listview = new ListView(MemberBookedIn.this);
		// These six phrases feed both the BookedCustomDialog list and the local ListView adapter,
		// so the indices match in both.
		final String[] items = { "天气真好，出来冒个泡。。", "郁了个闷，在家长蘑菇。", "这个家伙很懒，什么都不想说。",
				"心情就是没心情。", "不要让我说话，我无话可说。", "心情好就签个到。" };

		ArrayList<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < items.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("text", items[i]);
			list1.add(map);
		}
		cBuilder.setList(list1);
		Intent i = new Intent(this, BookedCustomDialog.class);
		// An ArrayList of HashMaps is Serializable, which is what BookedCustomDialog reads back
		// with getSerializableExtra. Request code 1 returns the chosen phrase through
		// onActivityResult.
		i.putExtra("data", list1);
		startActivityForResult(i, 1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items);

		listview.setBackgroundColor(Color.parseColor("#D8E9B2"));
		listview.setCacheColorHint(Color.parseColor("#D8E9B2"));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The length is checked before insertion, so 45 characters plus an 11-character
				// phrase become 56. That is only rejected later, by the send check.
				if (getContent().getText().length() > 50) {
					ToastUtil.show(MemberBookedIn.this, "超过50字了，请简短一些吧~");
				} else {
					// The phrase goes in at the cursor (selection start). Focus is then requested
					// and the soft keyboard shown so the user can keep typing.
					getContent().getText().insert(
							getContent().getSelectionStart(), items[arg2]);
					commonDialog.dismiss();
					getContent().requestFocus();
					getContent().requestFocusFromTouch();
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(getContent(), 0);
				}

			}
		});

		builder.setIcon(Color.parseColor("#D8E9B2"));
		commonDialog = builder.create();
		Window window = commonDialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		// The window background is replaced with booked_in_common_bg, and the list's own color
		// matches it.
		window.setBackgroundDrawableResource(R.drawable.booked_in_common_bg);
		commonDialog.setIcon(Color.parseColor("#D8E9B2"));

		commonDialog.setView(listview);
	}

	/**
	 * true hides the footer and the list; false only makes the list visible again. SignedTask
	 * calls it with false after a successful sign-in.
	 */
	private void isSigned(boolean flag) {
		if (flag) {
			footerView.hide();
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 20: a phrase was picked in BookedCustomDialog
		if (resultCode == 20) {
			// Only resultCode is tested, not requestCode, and the 50-character check uses the
			// length before the phrase is added, just as in the common list's click handler.
			if (getContent().getText().length() > 50) {
				ToastUtil.show(MemberBookedIn.this, "超过50字了，请简短一些吧~");
			} else {
				getContent().getText().insert(getContent().getSelectionStart(),
						data.getStringExtra("result"));
				getContent().requestFocus();
				getContent().requestFocusFromTouch();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(getContent(), 0);
			}
		}
	}

	/**
	 * Rows come from CommonListAdapter's list as MapBeans, read by the keys "content",
	 * "nick_name", "create_time" and "picurl".
	 */
	class DataAdapter extends CommonListAdapter {
		LayoutInflater layoutInflater = null;

		public DataAdapter() {
			layoutInflater = LayoutInflater.from(MemberBookedIn.this);
		}

		@Override
		public View bindView(int position, View view, ViewGroup parent) {
			MapBean data = (MapBean) list.get(position);
			ViewHolder holder = null;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.member_booked_item, null);
				holder = new ViewHolder();
				holder.tv_content = (TextView) view
						.findViewById(R.id.tv_content);
				holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
				holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// iv_pic is looked up on every bind, including recycled rows, rather than only when
			// the holder is created.
			holder.iv_pic = (ImageView) view.findViewById(R.id.pic);
			Helper hel = new Helper(MemberBookedIn.this);
			// Content passes through Helper.ReplaceSmile before display, so emoticon codes in the
			// text can show as images.
			CharSequence txt = hel.ReplaceSmile((String) data.get("content"));
			holder.tv_content.setText(txt);
			holder.tv_author.setText((String) data.get("nick_name"));
			holder.tv_date.setText((String) data.get("create_time"));
			String picurl = data.get("picurl");
			if (picurl != null && !picurl.equals("")) {
				// A relative picurl gets a fixed service prefix put in front of it. Anything
				// starting with "http", which also covers "https", is used as is.
				if (!picurl.startsWith("http")) {
					picurl = "http://www.signin-host.example:38078/service" + picurl;
				}
				final ImageView holderImg = holder.iv_pic;
				final String loadUrl = picurl;
				// The row's image is tagged with its URL, and the callback draws only while that
				// tag still matches. If a recycled row is rebound to another URL first, the late
				// image is dropped.
				holderImg.setTag(loadUrl);
				holderImg.setBackgroundDrawable(null);
				asyncImageLoader.loadDrawableFromUrl(
						picurl, new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {

								if (holderImg != null
										&& loadUrl.equals(holderImg.getTag())) {
									if (imageDrawable != null) {
										// The loaded image is cropped round through
										// ImageUtils.toRoundBitmap. If the load yields null, the
										// person drawable is used instead.
										BitmapDrawable bd = (BitmapDrawable) imageDrawable;
										Bitmap bm = bd.getBitmap();
										Bitmap ig = ImageUtils.toRoundBitmap(bm);
										Drawable drawable = new BitmapDrawable(
												ig);
										holderImg.setBackgroundDrawable(drawable);
									} else {
										holderImg
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.person));
									}

								}

							}
						});
			} else {
				// Clearing the tag stops any pending load for this recycled row's old URL from
				// drawing here.
				holder.iv_pic.setTag(null);
				holder.iv_pic.setBackgroundDrawable(null);
				holder.iv_pic.setImageResource(R.drawable.person);
			}
			return view;
		}

		class ViewHolder {
			private TextView tv_content, tv_date, tv_author;
			private ImageView iv_pic;
		}
	}

	// -------------------异步------------------------------
	class GetBookedListTask extends AsyncTask<String, Void, ResResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			footerView.showLoading();
		}

		@Override
		protected ResResult doInBackground(String... params) {
			return UserService.getObjResult(Urls.queryBookedRecord());
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			if (result != null && result.getResultMap() != null) {
				MapBean map = result.getResultMap();
				map.getInt("count");
				// The "list" entry is parsed into MapBeans and wrapped in a ResResultList, the
				// form the UIUtils helpers take for filling dataAdapter and footerView.
				List<MapBean> list = JsonParse.parseToListMap(map.get("list"));
				ResResultList r = new ResResultList();
				r.setResultMaps(list);
				if (change)
					UIUtils.changeResult(MemberBookedIn.this, r, dataAdapter,
							footerView);
				else
					UIUtils.dealResultNoIcon(MemberBookedIn.this, r,
							dataAdapter, footerView);
			} else {
				// A null result or a missing result map shows the reload button, which calls
				// excuteTask again.
				footerView.showReload();
			}
		}
	}

	class SignedTask extends AsyncTask<String, Void, ResResult> {
		private String msg;
		/**
		 * Opened in onPreExecute and closed first in onPostExecute, so the dialog closes whatever
		 * the outcome.
		 */
		private CustomProgressDialog.Builder pd = null;

		public SignedTask(String msg) {
			this.msg = msg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = UIUtils.showCustomProgressDialog(MemberBookedIn.this);
		}

		@Override
		protected ResResult doInBackground(String... params) {
			// Posts the message for Constant.USER_ID.
			return UserService.getObjResult(Urls.saveBookedRecord(
					Constant.USER_ID, msg));
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			UIUtils.closeCustomProgressDialog(pd);
			// Success needs status 200, a result map, and inside it status true and code 1. Any
			// server "msg" is shown as a toast on both success and failure.
			if (result != null && result.getStatus() == 200
					&& result.getResultMap() != null) {
				MapBean maps = result.getResultMap();
				boolean status = maps.getBoolean("status");
				int code = maps.getInt("code");
				String msg = maps.get("msg");
				if (status && code == 1) {
					if (!StringUtil.isEmpty(msg)) {
						ToastUtil.show(MemberBookedIn.this, msg);
					}
					edit_content.setText("");
					isSigned(false);
					// change is set before excuteTask so that this reload goes through
					// UIUtils.changeResult.
					change = true;
					excuteTask();
				} else {
					if (StringUtil.isEmpty(msg)) {
						ToastUtil.show(MemberBookedIn.this, "签到失败，请联系客服~");
					} else {
						ToastUtil.show(MemberBookedIn.this, msg);
					}

				}
			} else if (result != null && result.getStatus() == 1000) {
				// Statuses 1000 and 500 each get their own message. Any other status, or a null
				// result, falls through to the generic connection-failure toast.
				Toast.makeText(MemberBookedIn.this, "网络连接超时，请重试！",
						Toast.LENGTH_LONG).show();
			} else if (result != null && result.getStatus() == 500) {
				Toast.makeText(MemberBookedIn.this, "提交失败！请联系客服。",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MemberBookedIn.this, "网络连接失败，请重试！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
