/*
 * Splash activity that initialises app-wide resources and screen data, logs the user in on a
 * background task, and then opens MainGroup on success or an error dialog otherwise. Unless the
 * stored "next_yes" flag is set, a consent dialog that cannot be cancelled runs first. Its choice
 * sets Constant.isReadPhone to 1 or 2, saves it under "read_phone", picks the IMSI and starts
 * LoginTask. LoginTask reads nowImsi and the activity's "musicsetting" preferences, and writes
 * user details into static Constant fields and into preferences. The back key is swallowed, so the
 * screen is left only through a dialog or a completed login.
 */
package com.ixranor.music.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixranor.common.log.Logs;
import com.ixranor.common.system.AndroidDevice;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.Constant;
import com.ixranor.music.MusicApp;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.provider.ContentFactory;
import com.ixranor.ui.utils.Views;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.util.Date;

public class FlashScreen extends Activity {
	private static final String TAG = "FlashScreen";
	private ImageView ivLoad;
	private AnimationDrawable animationDrawable;
	/**
	 * Set either in onCreate or by a consent-dialog button before LoginTask starts; if it is
	 * empty, LoginTask skips the login and onPostExecute shows the no-SIM message.
	 */
	private String nowImsi; // 当前手机IMSI码
	/**
	 * The "musicsetting" store holds exist, version, next_yes, read_phone, inviterUserid, userId,
	 * lastTimeLogined and loginTimes; onDestroy nulls this field.
	 */
	SharedPreferences preferences = null;
	/**
	 * Becomes true in storage after the first successful login; while it is false, the next
	 * successful login saves the version code.
	 */
	private boolean exist = false;
	/**
	 * True skips the consent dialog; the dialog's checkbox updates it and either button saves it
	 * as "next_yes".
	 */
	private boolean isNextYes;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash_screen);

		// 初始化MusicApp
		MusicApp app = (MusicApp) getApplicationContext();
		app.initResources(getApplicationContext());

		preferences = getSharedPreferences("musicsetting", Context.MODE_PRIVATE);
		// 初始化屏幕尺寸数据
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int maxY = dm.heightPixels;
		int widthPixels = dm.widthPixels;
		Views.initVga(maxY);
		exist = preferences.getBoolean("exist", false);
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		ContentFactory.setContentResolver(getContentResolver());
		// -1 means no choice has been stored yet; 1 is agreed and 2 is declined, as written by the
		// consent dialog buttons.
		Constant.isReadPhone = preferences.getInt("read_phone", -1);
		isNextYes=preferences.getBoolean("next_yes", false);
		// The dialog path starts LoginTask itself. On this direct path an empty IMSI is kept as it
		// is, so LoginTask attempts no login and the no-SIM message appears.
		if(!isNextYes){
		showInfo();}else{
			nowImsi = AndroidDevice.getIMSI(getApplicationContext());
			if (StringUtil.isEmpty(nowImsi)) {
			}
			new LoginTask().execute("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running LoginTask is unaffected by nulling preferences here, because it captured its
		// own reference when it was constructed.
		nowImsi = null;
		preferences = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs the login off the UI thread and picks the next screen on the UI thread; the result is
	 * null when no login call was made.
	 */
	class LoginTask extends AsyncTask<String, Void, ResResult> {
		/**
		 * Captured at construction so that onDestroy nulling the activity's field cannot break a
		 * task that is still running.
		 */
		private final SharedPreferences preferences = FlashScreen.this.preferences;

		public LoginTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResResult doInBackground(String... params) {
			ResResult resRes = null;
			// 获取邀请者ID
			String inviteId = preferences.getString("inviterUserid", "");
			// An empty lookup result is also stored, and because it is empty the lookup runs again
			// on the next launch.
			if (StringUtil.isEmpty(inviteId)) {
				inviteId = ((MusicApp) getApplicationContext())
						.getInviterIdFromMessage();
				preferences.edit().putString("inviterUserid", inviteId)
						.commit();
				Logs.i("App", "inviteId=" + inviteId);
			}
			if (!StringUtil.isEmpty(nowImsi)) {
				// 初始化屏幕尺寸数据
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int VGAh = dm.heightPixels;
				int VGAw = dm.widthPixels;
				@SuppressWarnings("unused")
				String resolution = new StringBuilder(String.valueOf(VGAw))
						.append("x").append(VGAh).toString();
				String phoneType = android.os.Build.PRODUCT;
				String mPhoneBrand = android.os.Build.BRAND;
				String sysVersion = android.os.Build.VERSION.RELEASE;
				int versionCode = 0;
				try {
					versionCode = getPackageManager().getPackageInfo(
							getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}
				// 0 when no version has been saved yet, so any real version code counts as newer.
				int preVccode = preferences.getInt("version", 0);
				// Each branch calls login, and the success checks below apply to its result.
				if (StringUtil.isEmpty(Constant.MSISDN)
						&& Constant.isReadPhone == 1) // 如果读取手机号为true
				{
					// Only when no MSISDN is known and the user agreed is the number first
					// resolved from the IMSI. A 200 status also stores the SIM's line number in
					// MSISDN and the looked-up content in ONEKEY_MSISDN before the login.
					resRes = UserService.getMobileByImsi(nowImsi);
					if (resRes.getStatus() == 200) {
						TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						String phone = tm.getLine1Number();
						Constant.MSISDN = phone;
						Constant.ONEKEY_MSISDN = resRes.getContent();
						UserService.initHeaders();
						// 新用户也登录，登录成功后保存版本号。
						resRes = UserService.login(nowImsi, inviteId, 0);
						// 登录成功，保存返回结果中的用户信息到Constant
						if (resRes != null && resRes.getStatus() == 200
								&& resRes.getResultMap() != null) {
							Constant.setUserInfo(resRes.getResultMap());
							SharedPreferences sp = getSharedPreferences(
									"BUSINESSARRAY", Context.MODE_PRIVATE);
							// The business list and the city go to the separate BUSINESSARRAY
							// store; the same editor is committed once for each key.
							Editor editor = sp.edit();
							editor.putString("smsList",
									resRes.getResultMap()
											.get("businessSucList"));
							editor.commit();
							String imsidn_city = resRes.getResultMap().get("imsidn_city");
							editor.putString("imsidn_city", imsidn_city);
							editor.commit();
						}

					} else {
						UserService.initHeaders();
						// 新用户也登录，登录成功后保存版本号。
						resRes = UserService.login(nowImsi, inviteId, 0);
						// 登录成功，保存返回结果中的用户信息到Constant
						if (resRes != null && resRes.getStatus() == 200
								&& resRes.getResultMap() != null) {
							Constant.setUserInfo(resRes.getResultMap());
							SharedPreferences sp = getSharedPreferences(
									"BUSINESSARRAY", Context.MODE_PRIVATE);
							Editor editor = sp.edit();
							editor.putString("smsList",
									resRes.getResultMap()
											.get("businessSucList"));
							editor.commit();

							String imsidn_city = resRes.getResultMap().get("imsidn_city");
							editor.putString("imsidn_city", imsidn_city);
							editor.commit();
						}
					}
				} else {
					UserService.initHeaders();
					// 新用户也登录，登录成功后保存版本号。
					resRes = UserService.login(nowImsi, inviteId, 0);
					// 登录成功，保存返回结果中的用户信息到Constant
					if (resRes != null && resRes.getStatus() == 200
							&& resRes.getResultMap() != null) {
						Constant.setUserInfo(resRes.getResultMap());
						SharedPreferences sp = getSharedPreferences(
								"BUSINESSARRAY", Context.MODE_PRIVATE);
						Editor editor = sp.edit();
						editor.putString("smsList",
								resRes.getResultMap().get("businessSucList"));
						editor.commit();
						// 取返回的user_imsidn作为号码
						Constant.ONEKEY_MSISDN = resRes.getResultMap().get("user_imsidn");
						// Only this path takes user_imsidn as the number: users who declined (2)
						// get it in MSISDN_TEMP and everyone else gets it in MSISDN.
						if (Constant.isReadPhone == 2) {
							Constant.MSISDN_TEMP = resRes.getResultMap().get("user_imsidn");
						} else {
						Constant.MSISDN = resRes.getResultMap()
								.get("user_imsidn");
						}
						String imsidn_city = resRes.getResultMap().get("imsidn_city");
						editor.putString("imsidn_city", imsidn_city);
						editor.commit();
					}
				}
				// 如果是新用户并登录成功，保存版本号
				if ((preVccode < versionCode || !exist)
						&& resRes != null
						&& resRes.getStatus() == 200
						&& resRes.getResultMap() != null) {
					preferences.edit().putInt("version", versionCode).commit();
					preferences.edit().putBoolean("exist", true).commit();
				}
			}
			// This runs whatever the login outcome, including when no login was attempted, saving
			// whatever Constant.USER_ID holds at that point.
			if (!StringUtil.isEmpty(Constant.USER_ID)) {
				preferences.edit().putString("userId", Constant.USER_ID)
						.commit();
			}
			// 登录成功，保存本次登录时间和登录次数到preferences
			if (resRes != null && resRes.getStatus() == 200
					&& resRes.getResultMap() != null) {
				preferences
						.edit()
						.putLong("lastTimeLogined", new Date().getTime())
						.commit();
				// Counts successful logins only: a stored 4 becomes 5.
				long num = preferences.getLong("loginTimes", 0) + 1;
				preferences.edit().putLong("loginTimes", num).commit();
			}
			return resRes;
		}

		@Override
		protected void onPostExecute(final ResResult result) {
			super.onPostExecute(result);
			// Nothing is shown if UIUtils.finished reports the activity as already done.
			if (!UIUtils.finished(FlashScreen.this)) {
				// An empty IMSI always gives the no-SIM message, whatever the result.
				if (StringUtil.isEmpty(nowImsi)) { // 请插入手机卡重试
					showLoginDialog(R.string.lonin_noimsi);
				} else {
					// A 200 status with a result map opens MainGroup. Statuses 1000, 500, 401 and
					// 404 each have their own message, and a null result or any other status gets
					// the generic network-failure message.
					if (result != null && result.getStatus() == 200
							&& result.getResultMap() != null) {
						Intent main = new Intent(FlashScreen.this,
								MainGroup.class);
						main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						main.putExtra("loginSuccess", true);
						startActivity(main);
						finish();

					} else if (result != null && result.getStatus() == 1000) {
						showLoginDialog(R.string.lonin_timeout);
					} else if (result != null && result.getStatus() == 500) {
						showLoginDialog(R.string.lonin_serverror);
					} else if (result != null && result.getStatus() == 401) {
						showLoginDialog(R.string.lonin_net);
					} else if (result != null && result.getStatus() == 404) {
						showLoginDialog(R.string.lonin_404);
					} else {
						showLoginDialog(R.string.lonin_faild_net);
					}
				}
			}

		}
	}

	/**
	 * Both the exit button and cancelling finish the activity, so every failed login ends this
	 * screen.
	 */
	private void showLoginDialog(int message) {
		new AlertDialog.Builder(this)
				.setTitle("登录失败")
				.setMessage(message)
				.setNegativeButton(R.string.btn_exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						finish();

					}
				}).create().show();
	}
	/**
	 * Builds the consent dialog in code: a notice text plus a "don't show again" checkbox, with
	 * setCancelable(false) so one of the two buttons must be pressed. Both buttons save isNextYes
	 * and a read_phone choice, use a fixed IMSI when none can be read, and start LoginTask.
	 */
	public void showInfo() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.create();
		dialog.setTitle("温馨提示");
		final LinearLayout layout = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView message = new TextView(this);
		message.setText("1、为了更准确的向您提供流量优惠及电信业务优惠，本软件使用过程中将有可能调用到您的个人号码和通讯录；"
						+"\n2、本软件需要建立数据连接，如使用3G网络，所产生的流量费用将根据您的套餐资费标准收取，详情资费请咨询10000；"
						+"\n3、本软件提供天翼增值业务推荐、在线订购、游戏、精彩活动等服务。"
						+"\n4、愿意接收客户端发送的优惠活动短信和通知！");
		message.setPadding(5, 5, 5, 5);
		message.setTextColor(Color.WHITE);
		message.setTextSize(13);
		android.widget.LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		CheckBox checkBox = new CheckBox(this);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 30;
		checkBox.setLayoutParams(lp);
		checkBox.setText("下次不再提示");
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isNextYes=isChecked;
			}
		});
		
		// Checking the box after the listener is attached makes isNextYes start as true.
		checkBox.setChecked(true);
		lparams.weight = 1.0f;
		checkBox.setLayoutParams(lparams);
		layout.addView(message);
		layout.addView(checkBox);
		dialog.setView(layout);

		dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				preferences.edit().putBoolean("next_yes", isNextYes).commit();
				// Agreeing sets 1, which lets LoginTask resolve the number from the IMSI while
				// MSISDN is empty.
				Constant.isReadPhone = 1;
				preferences.edit().putInt("read_phone", 1).commit();
				nowImsi = AndroidDevice.getIMSI(getApplicationContext());
				// The fixed value lets the login run without a readable SIM, so on this path the
				// no-SIM message never appears.
				if (StringUtil.isEmpty(nowImsi)) { // 如果IMSI码为空，则使用临时IMSI码进行登录
				nowImsi = "460010022652477";
				}
				new LoginTask().execute("");

				
			}

		});
		dialog.setNegativeButton("不同意",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						preferences.edit().putBoolean("next_yes", isNextYes).commit();
						// Declining sets 2 and clears MSISDN, so LoginTask takes the direct login
						// path and keeps user_imsidn only in MSISDN_TEMP.
						Constant.isReadPhone =2;
						Constant.MSISDN="";
						preferences.edit().putInt("read_phone", 2).commit();
						nowImsi = AndroidDevice.getIMSI(getApplicationContext());
						if (StringUtil.isEmpty(nowImsi)) { // 如果IMSI码为空，则使用临时IMSI码进行登录
						nowImsi = "460010022652477";
						}
						new LoginTask().execute("");
					}
				});

		dialog.setCancelable(false);
		dialog.show();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the back key is consumed; the matching key-up and all other keys
		// pass to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true; // 消费掉返回键
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
