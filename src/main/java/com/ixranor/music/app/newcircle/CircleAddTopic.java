/*
 * Lets a user write a text post for a circle, optionally attach one picture from the camera or
 * gallery, pick the target circle and upload it as a multipart POST. onCreate reads the circle
 * from intent extras or a data URI. When none is given, a paged list of the user's circles is
 * loaded, and a radio-style choice in DataAdapter sets circleName and snsId. Picture results go
 * through BitmapAsyncTask, which downscales on a background thread and records the stored file
 * name in currentKey. AddCommentTask then calls uploadFile, which sends currentKey's file, and
 * finishes with RESULT_OK on HTTP 200, while the chosen circle id is kept in the "musicsetting"
 * preferences across launches.
 */
package com.ixranor.music.app.newcircle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.ScrollLoadDataActivity;
import com.ixranor.component.adapter.CommonListAdapter;
import com.ixranor.component.view.FooterView;
import com.ixranor.config.Constant;
import com.ixranor.config.StatRes;
import com.ixranor.music.app.newcircle.adapter.CircleExpressionAdapter;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.music.http.config.Urls;
import com.ixranor.task.SendPageIdTask;
import com.ixranor.ui.bitmap.BitmapManager;
import com.ixranor.ui.bitmap.BitmapStorage;
import com.ixranor.ui.utils.ToastUtil;
import com.ixranor.utils.tools.DialogUtils;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Combines the post composer with a scroll-paged circle list; the superclass supplies the paging
 * fields index and pageSize and serves as the list's scroll listener, and excuteTask overrides its
 * loading hook.
 */
public class CircleAddTopic extends ScrollLoadDataActivity implements OnClickListener {
	private TextView tvTakePhoto;
	private TextView tvChoisePhoto;
	private Button btnDelete1;
	private ImageView ivPhotoView1;
	private RelativeLayout rlPhotoLayout1;
	/**
	 * File key of the attached picture, set by either decodeBitmap overload and cleared by the
	 * delete button; uploadFile writes a picture part only while it is non-null.
	 */
	private String currentKey;
	/**
	 * Camera output name built from the date on the first camera tap and then reused for every
	 * later shot in this activity, so a new photo goes to the same file.
	 */
	private String currentFileName = null;
	private EditText etContent;
	private String content;

	private TextView btnSmile;

	private TextView tvCancelBtn;
	private TextView tvOkBtn;

	private AlertDialog expressionDialog;
	private ListView lvListView;
	private LinearLayout llListviewLayout;
	/**
	 * Name of the selected circle; AddCommentTask uploads only when it is non-null.
	 */
	private String circleName = null;
	private boolean hasCircleInfo = false;
	private FooterView footerView;
	/**
	 * Circle id last saved under "saveCircleId", -1 when none; it is reread on every row bind.
	 */
	private int saveCircle = -1;
	// qz_id of the currently selected circle
	private int snsId = 0;
	private DataAdapter dataAdapter=null;

	/**
	 * Drawable ids for the expression grid, in display order, handed to CircleExpressionAdapter in
	 * showExpressionDialog.
	 */
	public static  final Integer[] smiles = new Integer[] { 
		 R.drawable.smile_01,R.drawable.smile_02, R.drawable.smile_03,
		 R.drawable.smile_04, R.drawable.smile_05, R.drawable.smile_06,
		 R.drawable.smile_07, R.drawable.smile_08,R. drawable.smile_09,
		 R.drawable.smile_10, R.drawable.smile_11, R.drawable.smile_12,
		 R.drawable.smile_13, R.drawable.smile_14, R.drawable.smile_15,
		 R.drawable.smile_16, R.drawable.smile_17, R.drawable.smile_18,
		 R.drawable.smile_19, R.drawable.smile_20, R.drawable.smile_21,
		 R.drawable.smile_22, R.drawable.smile_23, R.drawable.smile_24,
		 R.drawable.smile_25, R.drawable.smile_26,R. drawable.smile_27,
		 R.drawable.smile_28, R.drawable.smile_29, R.drawable.smile_30,
		 R.drawable.smile_31, R.drawable.smile_32, R.drawable.smile_33,
		 R.drawable.smile_34, R.drawable.smile_35, R.drawable.smile_36,
		 R.drawable.smile_37, R.drawable.smile_38, R.drawable.smile_39,
		 R.drawable.smile_40, R.drawable.smile_41,R. drawable.smile_42,
		 R.drawable.smile_43, R.drawable.smile_44, R.drawable.smile_45,
		 R.drawable.smile_46, R.drawable.smile_47, R.drawable.smile_48,
		 R.drawable.smile_49, R.drawable.smile_50, R.drawable.smile_51, };

	/**
	 * The back key is consumed on key down and finishes without setting a result, so the caller
	 * gets no "changed" flag.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyResource(dataAdapter);
		footerView = null;
		currentKey = null;
		currentFileName = null;
		content = null;
		circleName = null;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_circle_add_topic);
		Intent intent = getIntent();
		// The boolean extra "hasCircleInfo" is checked first; only when it is false are the same
		// keys read as query parameters of the data URI.
		if (intent != null) {
			hasCircleInfo = intent.getBooleanExtra("hasCircleInfo", false);
			if (hasCircleInfo) {
				circleName = intent.getStringExtra("qz_name");
				snsId = StringUtil.toInt(intent.getStringExtra("qz_id"));
				content = intent.getStringExtra("event");
			} else {// parameters passed in through the data uri
				Uri uri = intent.getData();
				if (uri != null) {
					hasCircleInfo = StringUtil.toBoolean(uri.getQueryParameter("hasCircleInfo"));
					if (hasCircleInfo) {
						circleName = uri.getQueryParameter("qz_name");
						snsId = StringUtil.toInt((uri.getQueryParameter("qz_id")));
						content = uri.getQueryParameter("event");
					}
				}
			}
		}

		initViews();
		initEvents();

		SendPageIdTask sts = new SendPageIdTask();
		sts.execute(Integer.valueOf(83));
	}

	protected void initViews() {
		// Page size for the meCircle requests; it must be set before excuteTask below runs.
		pageSize = 30;
		tvTakePhoto = (TextView) findViewById(R.id.take_photo);
		tvChoisePhoto = (TextView) findViewById(R.id.choise_photo);
		etContent = (EditText) findViewById(R.id.content);
		// Prefills the editor with the "event" text carried in by the intent.
		if (content != null || !StringUtil.isEmpty(content)) {
			etContent.setText(content);
		}
		btnSmile = (TextView) findViewById(R.id.smile);
		tvCancelBtn = (TextView) findViewById(R.id.cancel_btn);
		tvOkBtn = (TextView) findViewById(R.id.ok_btn);
		lvListView = (ListView) findViewById(R.id.listView);
		rlPhotoLayout1 = (RelativeLayout) findViewById(R.id.photoLayout1);
		ivPhotoView1 = (ImageView) findViewById(R.id.photoView1);
		btnDelete1 = (Button) findViewById(R.id.delete1);

		llListviewLayout = (LinearLayout) findViewById(R.id.listlayout);

		// With a circle already known the picker is hidden and no adapter or footer is created, so
		// dataAdapter and footerView stay null on this path and excuteTask must not run.
		if (hasCircleInfo) {
			llListviewLayout.setVisibility(View.GONE);
		} else {
			llListviewLayout.setVisibility(View.VISIBLE);
			footerView = new FooterView(this, true);
			footerView.setReloadButtonListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					excuteTask();
				}
			});
			dataAdapter=new DataAdapter();
			lvListView.setAdapter(dataAdapter);
			lvListView.setOnScrollListener(this);
			// Loads the first page of circles at once.
			excuteTask();
		}
	}

	protected void initEvents() {
		tvTakePhoto.setOnClickListener(this);
		tvChoisePhoto.setOnClickListener(this);
		btnSmile.setOnClickListener(this);
		tvCancelBtn.setOnClickListener(this);
		tvOkBtn.setOnClickListener(this);
		rlPhotoLayout1.setOnClickListener(this);
		ivPhotoView1.setOnClickListener(this);
		btnDelete1.setOnClickListener(this);
	}

	/**
	 * Matches the clicked view by identity; rlPhotoLayout1 and ivPhotoView1 are registered but
	 * match no branch, so taps on them do nothing.
	 */
	public void onClick(View v) {
		if (v == tvTakePhoto) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Without mounted external storage no EXTRA_OUTPUT is set, and onActivityResult then
			// reads the camera's thumbnail from the result extras instead.
			if (isHasSdcard()) {
				if (currentFileName == null) {
					currentFileName = StringUtil.getStrDate(new Date(), "yyyyMMddhhmmssSS");
				}
				File out = new File(Constant.getImagePath(currentFileName));
				Uri uri = Uri.fromFile(out);
				// let the camera write the photo into this file
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			}
			// Request code 333 marks camera results and 222 marks gallery results in
			// onActivityResult.
			startActivityForResult(intent, 333);
		} else if (v == tvChoisePhoto) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 222);
		} else if (v == btnDelete1) {
			// Hides the preview, evicts the cached bitmap and drops currentKey, so the next upload
			// sends no picture part.
			rlPhotoLayout1.setVisibility(View.GONE);
			BitmapManager.getInstance().remove(currentKey);
			currentKey = null;
		} else if (v == btnSmile) {
			showExpressionDialog();
		} else if (v == tvOkBtn) {
			doAddTopic();
		} else if (v == tvCancelBtn) {
			finish();
		}

	}

	public EditText getContent() {
		return etContent;
	}

	public AlertDialog getExpressionDialog() {
		return expressionDialog;
	}

	/**
	 * Builds a fresh dialog on each tap and replaces the expressionDialog reference;
	 * getExpressionDialog and getContent expose that dialog and the editor.
	 */
	private void showExpressionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.new_circle_add_picture, null);

		GridView picGrid = (GridView) view.findViewById(R.id.msn_picture_grid);
		CircleExpressionAdapter msnAddPictureAdapter = new CircleExpressionAdapter(this);
		msnAddPictureAdapter.setPicture_value_list(smiles);
		picGrid.setAdapter(msnAddPictureAdapter);

		builder.setIcon(Color.parseColor("#FFFFFF"));
		expressionDialog = builder.create();
		expressionDialog.setIcon(Color.parseColor("#FFFFFF"));
		expressionDialog.setView(view, 0, 0, 0, 0);
		expressionDialog.show();
	}

	/**
	 * Empty text is rejected locally with a toast; otherwise AddCommentTask runs with whatever
	 * circle and picture are set when it starts.
	 */
	protected void doAddTopic() {
		String text = etContent.getText().toString();
		if (StringUtil.isEmpty(text)) {
			Toast.makeText(this, "请填写内容！", Toast.LENGTH_SHORT).show();
		} else {
			AddCommentTask act = new AddCommentTask();
			act.execute("");
		}
	}

	/**
	 * Two-pass decode: the first pass reads only the bounds, then inSampleSize is the truncated
	 * ratio of the longer side to the matching screen side. Example: a 4000x3000 photo on a
	 * 1080x1920 screen gives 4000/1080 = 3, so about 1333x1000; any ratio under 2 leaves the size
	 * unchanged. Runs on the task's background thread and sets currentKey there.
	 */
	private Bitmap decodeBitmap(String fileName) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Constant.getImagePath(fileName), opt);
		int picWidth = opt.outWidth;
		int picHeight = opt.outHeight;
		// screen width and height
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// scale down to the screen size
		opt.inSampleSize = 1;
		if (picWidth > picHeight) {
			if (picWidth > screenWidth) {
				opt.inSampleSize = picWidth / screenWidth;
			}
		} else {
			if (picHeight > screenHeight) {
				opt.inSampleSize = picHeight / screenHeight;
			}
		}
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = BitmapFactory.decodeFile(Constant.getImagePath(fileName), opt);
		// The rescaled bitmap goes to BitmapStorage under the same name, and currentKey now points
		// uploadFile at that name.
		currentKey = fileName;
		BitmapStorage.saveBitmap(fileName, bm);
		return bm;
	}

	/**
	 * For an in-memory bitmap: stores it under a random 10-character key, takes its size from the
	 * object rather than a bounds decode, applies the same sample rule and decodes from that key's
	 * path.
	 */
	private Bitmap decodeBitmap(Bitmap bitmap) {
		String temp = StringUtil.getRandomStr(10);
		BitmapStorage.saveBitmap(temp, bitmap);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		int picWidth = bitmap.getWidth();
		int picHeight = bitmap.getHeight();
		// Recycled here, so the caller's bitmap must not be drawn or reused afterwards.
		bitmap.recycle();
		// screen width and height
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// scale down to the screen size
		opt.inSampleSize = 1;
		if (picWidth > picHeight) {
			if (picWidth > screenWidth) {
				opt.inSampleSize = picWidth / screenWidth;
			}
		} else {
			if (picHeight > screenHeight) {
				opt.inSampleSize = picHeight / screenHeight;
			}
		}
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = BitmapFactory.decodeFile(Constant.getImagePath(temp), opt);
		currentKey = temp;
		BitmapStorage.saveBitmap(temp, bm);
		return bm;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored entirely, including the super call.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			Uri uri;
			ContentResolver cr;
			InputStream is;
			switch (requestCode) {
			case 222:
				if (data != null) {
					uri = data.getData();
					cr = this.getContentResolver();
					try {
						// Gallery images are first decoded at a quarter of each side on the UI
						// thread, and BitmapAsyncTask may shrink them further against the screen.
						// Example: 4000x3000 becomes 1000x750, which on a 1080-wide screen keeps
						// sample 1.
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inPreferredConfig = Bitmap.Config.RGB_565;
						opt.inPurgeable = true;
						opt.inInputShareable = true;
						opt.inSampleSize = 4;
						is = cr.openInputStream(uri);
						bitmap = BitmapFactory.decodeStream(is, null, opt);
						is.close();

						BitmapAsyncTask bat = new BitmapAsyncTask(bitmap, null);
						bat.execute("");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					return;
				}

				break;
			case 333:
				// With storage mounted the camera wrote to currentFileName, so the task decodes
				// that file by name.
				if (isHasSdcard()) {
					try {
						BitmapAsyncTask bat = new BitmapAsyncTask(null, currentFileName);
						bat.execute("");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Bundle bundle = data.getExtras();
					// thumbnail returned by the camera when there is no sd card
					bitmap = (Bitmap) bundle.get("data");
					BitmapAsyncTask bat = new BitmapAsyncTask(bitmap, null);
					bat.execute("");
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Runs one decodeBitmap overload off the UI thread behind a progress dialog; a non-null bitmap
	 * takes precedence over the key.
	 */
	class BitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {
		ProgressDialog pd = null;
		String key;
		Bitmap bitmap;

		public BitmapAsyncTask(Bitmap bitmap, String key) {
			this.bitmap = bitmap;
			this.key = key;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = DialogUtils.showTip(CircleAddTopic.this, "", "正在处理图片...");
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			if (bitmap != null) {
				return decodeBitmap(bitmap);
			} else {
				return decodeBitmap(key);
			}

		}

		/**
		 * If the activity has finished in the meantime, the result is dropped without touching any
		 * view.
		 */
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (!UIUtils.finished(CircleAddTopic.this)) {
				if (pd != null && pd.isShowing()) {
					DialogUtils.dimiss(CircleAddTopic.this, pd);
				}
				setBitmap(result);
			}
		}

	}

	public static boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Evicts currentKey from BitmapManager, which by now is the key decodeBitmap just set, then
	 * shows the preview with the new image as background.
	 */
	private void setBitmap(Bitmap bitmap) {
		BitmapManager.getInstance().remove(currentKey);
		rlPhotoLayout1.setVisibility(View.VISIBLE);
		ivPhotoView1.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	/**
	 * Returns the HTTP status, or 0 if any step throws; the connection is disconnected in every
	 * case. The body holds one part named "res" with filename "1.png" whatever the real format,
	 * then the closing boundary. The post text is built into urlStr by the caller, not written
	 * here.
	 */
	public int uploadFile(String urlStr) {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";
		HttpURLConnection conn = null;
		int ret = 0;
		System.currentTimeMillis();
		try {
			URL url = new URL(urlStr);
			HttpUtils.setProxy();
			System.setProperty("http.keepAlive", "false");
			conn = (HttpURLConnection) url.openConnection();

			/* connection settings for a POST request */
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Connection", "Keep-Alive");
			// The user is identified by request headers taken from Constant.
			conn.setRequestProperty("userId", Constant.USER_ID);
			conn.setRequestProperty("imsidn", Constant.MSISDN);

			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			conn.connect();

			BufferedOutputStream dos = new BufferedOutputStream(conn.getOutputStream(), 8092);

			// multipart body with the selected picture as the "res" part
			if (currentKey != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(twoHyphens);
				sb.append(boundary);
				sb.append(end);
				sb.append("Content-Disposition: form-data; name=\"");
				sb.append("res");
				sb.append("\"; filename=\"");
				sb.append("1.png");
				sb.append("\"");
				sb.append(end);
				sb.append("Content-Type: ");
				sb.append("application/octet-stream");
				sb.append(end);
				sb.append(end);
				dos.write(sb.toString().getBytes());
				FileInputStream fis = new FileInputStream(Constant.getImagePath(currentKey));
				fis.available();
				int incement = 512;// read 512 bytes at a time
				byte[] buffer = new byte[incement];
				int count;
				// Streams the file in 512-byte chunks; count limits each write so the last partial
				// buffer is not padded.
				while ((count = fis.read(buffer)) != -1) {
					dos.write(buffer, 0, count);
				}

				fis.close();

				// A CRLF ends the file data, then "--" + boundary + "--" closes the multipart
				// body.
				dos.write(end.getBytes());
				StringBuilder sb1 = new StringBuilder();
				sb1.append(twoHyphens + boundary + twoHyphens);
				sb1.append(end);
				dos.write(sb1.toString().getBytes());

				dos.flush();
			}
			// Reading the response code completes the request and waits for the server; dos is
			// closed only afterwards.
			ret = conn.getResponseCode();
			dos.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return ret;
	}

	@Override
	public void excuteTask() {
		new GetCircleNameTask().execute("");
	}

	/**
	 * Loads one page of the user's circles using the superclass index and pageSize. A non-empty
	 * page is appended and hides the footer; an empty page toasts and hides it when rows exist, or
	 * shows no-data on an empty list; a null result or list shows the reload button.
	 */
	class GetCircleNameTask extends AsyncTask<String, Void, ResResultList> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			footerView.showLoading();
		}

		@Override
		protected ResResultList doInBackground(String... params) {
			return UserService.getResult(Urls.meCircle(Constant.USER_ID, index, pageSize));
		}

		protected void onPostExecute(ResResultList result) {
			super.onPostExecute(result);
			if (!UIUtils.finished(CircleAddTopic.this)) {
				if (null != result) {
					List<MapBean> dataList = result.getResultMaps();
					if (dataList != null) {
						if (dataList.size() > 0) {
							footerView.hide();
							dataAdapter.addDatas(dataList);
						} else {
							if (dataAdapter.getCount() > 0) {
								ToastUtil.show(CircleAddTopic.this, "无最新数据！");
								footerView.hide();
							} else {
								footerView.showNoData();
							}
						}
					} else {
						footerView.showReload();
					}
				} else {
					footerView.showReload();
				}
			}
		}
	}

	/**
	 * Radio-style list of circles, where the checked flag lives on each MapBean rather than in the
	 * adapter.
	 */
	class DataAdapter extends CommonListAdapter {
		LayoutInflater layoutInflater = null;
		public DataAdapter() {
			super();
			layoutInflater = LayoutInflater.from(CircleAddTopic.this);
		}
		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			MapBean data = (MapBean) list.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.circle_add_topic_item, null);
				holder = new ViewHolder();
				holder.ivOperator = (ImageView) convertView.findViewById(R.id.operator);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(data.get("qz_name"));
			// The preference is reread on each bind, so a choice saved by the listener takes
			// effect at the next redraw.
			SharedPreferences sp = getSharedPreferences("musicsetting", Context.MODE_PRIVATE);
			saveCircle = sp.getInt("saveCircleId", -1);
			// Default choice: with no circle name yet and no saved id above 0, the first row is
			// checked and becomes the target.
			if (StringUtil.isEmpty(circleName) && position == 0 && saveCircle <= 0) {
				data.setChecked(true);
				snsId = StringUtil.toInt(data.get("qz_id"));
				circleName = data.get("qz_name");
			}

			// A row whose id equals the saved id is checked and becomes the target; since binding
			// sets snsId as a side effect, the target follows the matching row whenever it is
			// bound.
			if ((data.getInt("qz_id")) == saveCircle) {
				data.setChecked(true);
				snsId = StringUtil.toInt(data.get("qz_id"));
				circleName = data.get("qz_name");
			}

			if (data.isChecked()) {
				holder.ivOperator.setBackgroundResource(R.drawable.bg_radio_selected);
			} else {
				holder.ivOperator.setBackgroundResource(R.drawable.bg_radio);
			}
			// A new listener per bind carries this row's bean and position.
			RadioCheckItemListener listener = new RadioCheckItemListener(holder.ivOperator, data, position);
			holder.tvName.setOnClickListener(listener);
			holder.ivOperator.setOnClickListener(listener);
			convertView.setOnClickListener(listener);
			return convertView;
		}

		/**
		 * Inserts at the top and refreshes, unlike paging, which goes through addDatas.
		 */
		public void addData(MapBean data) {
			if (list == null) {
				list = new ArrayList<>();
			}
			list.add(0, data);
			notifyDataSetChanged();
		}

		class ViewHolder {
			ImageView ivOperator;
			TextView tvName;
		}

		class RadioCheckItemListener implements OnClickListener {
			MapBean data;
			int clicked = 0;
			ImageView view;

			public RadioCheckItemListener(ImageView view, MapBean data, Integer clicked) {
				this.data = data;
				this.clicked = clicked;
				this.view = view;
			}
			@Override
			public void onClick(View v) {
				// clear the previous selection
				for (Object object : dataAdapter.getDatas()) {
					MapBean bean=(MapBean)object;
					bean.setChecked(false);
				}
				data.setChecked(true);
				circleName = data.get("qz_name");
				snsId = data.getInt("qz_id");
				SharedPreferences sp = getSharedPreferences("musicsetting", Context.MODE_PRIVATE);
				// Positions above 30 save 0 instead of the id; on the next launch no saved row
				// then matches, and with no circle name the first row becomes the default.
				if (clicked > 30) {
					sp.edit().putInt("saveCircleId", 0).commit();
				} else {
					sp.edit().putInt("saveCircleId", snsId).commit();
				}
				view.setBackgroundResource(R.drawable.bg_radio_selected);
				// The redraw rebinds visible rows, so the other radio icons reflect the cleared
				// flags.
				dataAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Publishes the post: msg is read from the editor on the UI thread in onPreExecute, and
	 * uploadFile runs in the background.
	 */
	class AddCommentTask extends AsyncTask<String, Void, Integer> {
		private ProgressDialog pd = null;
		private String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			msg = etContent.getText().toString();
			pd = DialogUtils.showTip(CircleAddTopic.this, null, StatRes.wait_tip);
		}

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = 0;
			// With no circle name the upload is skipped and 0 is returned, which leads to the
			// failure toast.
			if (circleName != null) {
				String circleAddBroadcastUrl = Urls.circleAddBroadcast(snsId, msg, (String) Constant.getUserInfo().get("nick_name"));
				result = uploadFile(circleAddBroadcastUrl);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			DialogUtils.dimiss(CircleAddTopic.this, pd);
			// Only HTTP 200 counts as success: the launching intent is returned with "changed" set
			// to true and the screen closes. Any other code, including 0, shows a failure toast
			// and keeps the draft.
			if (result != null && result.intValue() == 200) {
				Toast.makeText(CircleAddTopic.this, "发布成功！", Toast.LENGTH_SHORT).show();
				Intent intent = getIntent();
				intent.putExtra("changed", true);
				CircleAddTopic.this.setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(CircleAddTopic.this, "发布失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
