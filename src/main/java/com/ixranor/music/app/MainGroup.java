/*
 * Hosts the app's bottom-tab shell: each tab embeds a web page activity inside llContentView, and
 * the class also runs the app update, web-resource update, daily popup, unread-count refresh and
 * exit cleanup. onCreate restores the login flag, wires the RadioGroup, posts UI_HOME to uiHandler
 * and starts BackAsyncTask, which sets path and launches VersionCheckTask. Accepting an update
 * goes through VersionUpdateListener to startDownload, whose worker thread drives the progress
 * dialog and the final install by sending what codes 0 to 4 to handler. onResume stages changed
 * web files in webTempPath and moves them into webPath, then may show a popup once per day. The
 * back key opens an exit dialog whose buttons run doLogOut, which logs the session and clears
 * shared caches.
 */
package com.ixranor.music.app;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

import com.telnonix.monitorservice.MonitorService;
import com.ixranor.common.encrypt.MD5;
import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.io.FileUtils;
import com.ixranor.common.log.Logs;
import com.ixranor.common.system.AndroidDevice;
import com.ixranor.common.system.ApnUtils;
import com.ixranor.common.system.Historys;
import com.ixranor.common.system.IntentUtils;
import com.ixranor.common.system.SystemResource;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.common.useful.TimeUtils;
import com.ixranor.component.listener.DialogCancleListener;
import com.ixranor.config.Constant;
import com.ixranor.config.StatRes;
import com.ixranor.memcache.pool.BitmapCache;
import com.ixranor.music.MusicApp;
import com.ixranor.music.app.schoolarea.download.management.ResourcesManagementPond;
import com.ixranor.music.app.share.ShareRes;
import com.ixranor.music.app.trafficbank.util.FileUtil;
import com.ixranor.music.app.trafficbank.util.LogUtils;
import com.ixranor.music.app.widget.CustomPopDialog;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.JsonParse;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;
import com.ixranor.push.InterfaceManagementPond;
import com.ixranor.push.RefreshImageInterface;
import com.ixranor.utils.tools.CustomDataInputStream;
import com.ixranor.utils.tools.DialogUtils;
import com.ixranor.utils.tools.DownloadUtils;

import com.ixranor.utils.tools.HttpResponseHeaderParser;
import com.ixranor.utils.tools.Installation;
import com.ixranor.utils.ui.UIUtils;
import com.ixranor.zhuhaizxt.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainGroup extends ActivityGroup {
	/**
	 * What code for the unread-count refresh posted by refleshMsgRun; it must differ from the
	 * download codes 0 to 4 that share the same handler.
	 */
	private static final int MSG = 0x3e8;
	private RadioGroup rgRadioGroup;
	private LinearLayout llContentView;
	/**
	 * Name of the downloaded package; used under the app data directory (flag 1) and under the
	 * private files directory (flag 2), and deleted from the latter by BackAsyncTask.
	 */
	private static final String fileName = "ZhuhaiPro.apk";
	/**
	 * Set in onCreate; other code reaches this activity through it, for example
	 * Installation.getVersionCode in doLogOut and the CustomPopDialog builder.
	 */
	public static MainGroup instance = null;
	private SharedPreferences preferences;
	private TextView tv_unread_msg;
	/**
	 * Written by refleshMsgRun on the scheduler thread and read on the main thread when handler
	 * processes MSG.
	 */
	private int messageCount = 0;// 信息
	private int snsCount=0;//广播信息
	private String order_sms;
	private String order_Urls;
	/**
	 * First set by BackAsyncTask to app data directory plus fileName, replaced by
	 * VersionUpdateListener with the files-directory file when no SD card is used, read by
	 * startDownload and by handler case 3 for installing, and nulled in onDestroy.
	 */
	private String path = null; // 缓存路径
	private int lastVisit = 2;
	private boolean isFunc = false;
	FileUtils fileUtils = null; // 文件处理
	private boolean isUpdateApk = true;
	private final String DONATE_DOWNLOAD_FINISH_URL = "donate_download_finish_url";
	/**
	 * The three web fields below are filled by CheckWebUpdate: the "dfs" file list, the staging
	 * directory and the directory the staged files are moved into.
	 */
	private String[] donateDownloadFinishUrls = null;
	private JSONArray webUpdateList = null;
	private String webTempPath = "";
	private String webPath = "";

	/**
	 * Chooses which home page startHome loads; kept in step with Constant.ISLOGIN.
	 */
	private boolean loginSuccess = false;
	/**
	 * Package versionCode stored by startVersionCheck and written to the .version marker by
	 * checkZipFolderExist.
	 */
	private int localVersion = 0;

	/**
	 * 手机推送
	 */
	private Runnable getPhoneRunnable = new Runnable() {
		// Runs on the shared executor from BackAsyncTask and only logs; showPush 1 logs directly,
		// 2 skips, other values go through the fallback test. Exceptions are swallowed.
		@Override
		public void run() {
			try {
				if (StatRes.showPush == 1) {
					// 手机短信推送，开启
					Logs.i("App", "Push!");
				} else if (StatRes.showPush != 2) {
					// 自动控制
					if (StatRes.showPush == 1
							|| !"91".equals("OURS")
							&& !"91".equals("GZDX")) {
						Logs.i("App", "Push!");
					}
				}

			} catch (Exception e) {
			}
		}
	};

	/**
	 * ANDed with each web file result in CheckWebUpdate and assigned nowhere else, so once one
	 * file fails it stays false for this instance.
	 */
	boolean isUpdateSuccess = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		MusicApp.setTwoApp( 0 );
		setContentView(getLayoutInflater().inflate(R.layout.main_group, null));


        // Opened before the intent check because both branches read or write the stored login
        // flag.
        preferences = getSharedPreferences("musicsetting", Context.MODE_PRIVATE);
		instance = this;
		Intent intent = getIntent();
		// An explicit extra wins and is persisted; without it the last persisted value is used,
		// defaulting to false.
		if(intent.hasExtra("loginSuccess")){
			loginSuccess = intent.getBooleanExtra("loginSuccess", false);
			preferences.edit().putBoolean("loginSuccess", loginSuccess).commit();
			Constant.ISLOGIN = loginSuccess;
		}else{
			loginSuccess = preferences.getBoolean("loginSuccess", false);
			Constant.ISLOGIN = loginSuccess;
		}
		
		// Must be set before onResume, where a finished web update moves files into this
		// directory.
		webPath = SystemResource.getAppDataDirectory() + "/.client/";
		// initViews has to run first because initEvents attaches its listener to rgRadioGroup
		// found there.
		initViews();
		initEvents();
		order_sms = preferences.getString("order_upload_SMS", null);
		order_Urls = preferences.getString("order_upload_unseccess", null);
		
		// 直接调到主页
		this.uiHandler.obtainMessage(UI_HOME).sendToTarget();
		Historys.put(instance);
		MusicApp application = (MusicApp) getApplication();
		application.setLauncherActivity(this);
		
		// Sets path and starts the version check off the main thread.
		new BackAsyncTask().execute("");
		queryShareParamList();
		
		
		/**
		 * 手机保活 start
		 */
		Intent it = new Intent(MainGroup.this, MonitorService.class);
		// Started on every creation; starting an already running service just delivers another
		// start command.
		MainGroup.this.startService(it);
		/**
		 * 手机保活 end
		 */

	}
	
	/**
	 * Polls on its own thread until a 200 response carries a non-empty "shareParmaList", then
	 * hands it to ShareRes; non-200 or empty replies loop again.
	 */
	private void queryShareParamList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean flag = true;
				while(flag) {
					ResResult result = UserService.getObjResult(Urls.getQueryShareParamListUrl());
					if(result.getStatus() == 200) {
						MapBean mb = result.getResultMap();
						String share = mb.get("shareParmaList");
						if(!StringUtil.isEmpty(share)) {
							flag = false;
							ShareRes.setShare(share);
						}
					}
				}
				
			}
		}).start();
	}

	public void initViews() {
		llContentView = (LinearLayout) findViewById(R.id.contentView);
		rgRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		tv_unread_msg = (TextView) findViewById(R.id.tv_unread_msg);
	}
	
	/**
	 * 按序号选中底部按钮
	 * 
	 * @param id
	 *            按钮在 RadioGroup 中的序号
	 */
	public void checked(int id) {
		( (RadioButton) rgRadioGroup.getChildAt(id) ).setChecked(true);
	}

	/**
	 * Each bottom button posts its UI code to uiHandler and stores a tab index in the RadioGroup
	 * tag; the tag differs from the code, for example button03 sets tag 0 but posts UI_HOME, which
	 * is 2.
	 */
	public void initEvents() {
		/**
		 * 底部菜单监听
		 */
		rgRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup rg, int id) {
						switch (id) {

						case R.id.main_radiobutton03:
							rg.setTag(0);
							uiHandler.obtainMessage(UI_HOME).sendToTarget();
							break;
						case R.id.main_radiobutton01:
							uiHandler.obtainMessage(UI_CHAXUN).sendToTarget();
							rg.setTag(1);
							break;
						case R.id.main_radiobutton02:
							uiHandler.obtainMessage(UI_BANLI).sendToTarget();
							rg.setTag(2);
							break;
						case R.id.main_radiobutton05:
							rg.setTag(4);
							uiHandler.obtainMessage(UI_FUWU).sendToTarget();
							break;
						case R.id.main_radiobutton04:
							rg.setTag(3);
							uiHandler.obtainMessage(UI_YOUHUI).sendToTarget();
							break;
						}

					}
				});
	}

	/**
	 * Only the ACTION_DOWN of back is consumed and answered with the exit dialog; returning true
	 * keeps the default back handling from running, and all other events take the normal path.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ok;
		// 返回键
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			ok = true;
		} else {
			ok = super.dispatchKeyEvent(event);
		}
		return ok;
	}

	/** 退出程序 */
	private void showExitDialog() {
		// "Hide" and "Exit" both run doLogOut, differing only in the flag given to ExitListener;
		// the negative button just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("退出")
				.setMessage("您确定要退出程序？")
				.setPositiveButton("隐藏", new ExitListener(false))

				.setNeutralButton("退出", new ExitListener(true))
				.setNegativeButton(getString(R.string.btn_cancle),
						new DialogCancleListener()).create().show();
	}

	/** 监听器 */
	private class ExitListener implements DialogInterface.OnClickListener {
		private boolean exitPlay = false;

		public ExitListener(boolean exitPlay) {
			this.exitPlay = exitPlay;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			doLogOut(exitPlay);
		}
	}

	/**
	 * Sends a session log only when firstEnterAppTime is non-zero, then always stores first_enter,
	 * drops caches, closes recorded activities (this one was added by Historys.put in onCreate),
	 * stops downloads and finishes the app's web views.
	 */
	private void doLogOut(boolean exit) {
		// 记录IO
		if (MusicApp.firstEnterAppTime != 0) {
			// Elapsed seconds; an entry 125000 ms ago gives 125 after integer division.
			long stayTime = (System.currentTimeMillis() - MusicApp.firstEnterAppTime) / 1000;
			String enterTime = formatTime("yyyyMMddHHmmss",
					MusicApp.firstEnterAppTime);
			String exitTime = formatTime("yyyyMMddHHmmss",
					System.currentTimeMillis());
			// Zeroed before the request so a second call in the same run skips the log.
			MusicApp.firstEnterAppTime = 0;
			Constant.ISLOGIN = false;
			int userFlag = -1;
			// userFlag stays -1 unless no MSISDN is known, in which case it is 0.
			if(StringUtil.isEmpty(Constant.MSISDN)){
				userFlag = 0;
			}
			final String phoneModel = Build.MODEL;
			String operatorId = AndroidDevice.getIMEI(this.getApplicationContext());
			final String saveIOLog = Urls.saveUserIOLog(enterTime, exitTime, stayTime, userFlag, phoneModel, operatorId, Constant.AppUUID, Installation.getVersionCode( instance ) );
			
			// The response is only logged; failure changes nothing else.
			new Thread(new Runnable() {
				public void run() {
					ResResult result = UserService.getObjResult(saveIOLog);
					if (result.getStatus() == 200) {
						MapBean mb = result.getResultMap();
						Log.i("", "saveUserIOLog resut : "+mb.get("code"));
						if ("1".equals(mb.get("code"))) {
						
						}
					}
				}
			}).start();
		}
		if(preferences != null){
			preferences.edit().putBoolean("first_enter", true).commit();
		}

		doFinishAppWall();
		Constant.OPERATOR_ID = "";
		/**
		 * 清空所有缓存
		 */
		BitmapCache.recycle();
		MusicApp.clearBitmap();
		/**
		 * 关闭所有activities
		 */
		Historys.exit();
		MD5.recycle();

		Logs.getInstance().flush();
		Historys.recycle();
		IntentUtils.recycle();
		
		// 停止所有下载
		ResourcesManagementPond.stopAllDownload();
		Constant.IsIn3GClubApp = false;
		
		((MusicApp) getApplication()).finishNewwebview();

	}

	/**
	 * Builds a new formatter per call using the default locale and time zone; "yyyyMMddHHmmss"
	 * yields a 14-digit string.
	 */
	private String formatTime(String f, long l) {
		SimpleDateFormat format = new SimpleDateFormat(f);
		Date d1 = new Date(l);
		return format.format(d1);
	}

	/**
	 * Uses the listener registered under "index_new_msg"; it shows the badge when either count is
	 * positive and does nothing if no listener is registered.
	 */
	private void showUnReadMessage(int count,int snsCount) {
		RefreshImageInterface imageInterface =(RefreshImageInterface)InterfaceManagementPond.getAppInterface("index_new_msg");
		if (count > 0 || snsCount>0) {
			if (null != imageInterface)
			imageInterface.refresh(true);
		} else {
			if (null != imageInterface)
				imageInterface.refresh(false);
		}
	}

	/** 启动版本更新线程 */
	private void startVersionCheck() {
		// Called from BackAsyncTask's background thread; stores versionCode for
		// checkZipFolderExist and passes both code and name to the task that shows the dialog.
		try {
			int localVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			this.localVersion = localVersion;
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			new VersionCheckTask(localVersion, versionName).execute("");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void startWebCheck() {
		// Empty on the first check; after a completed web update it holds the server's "uv" so the
		// server can tell what is already installed.
		String uv = preferences.getString("web_check_mv", "");
		webTempPath = SystemResource.getAppDataDirectory() + "/.temp/";
	
		new CheckWebUpdate().execute(uv);
	}

	private ScheduledExecutorService service = null;

	/**
	 * One worker thread; refleshMsgRun first runs after 20 seconds, then every 20 seconds, until
	 * onDestroy calls shutdownNow.
	 */
	private void scheduleRunnable() {
		service = Executors.newScheduledThreadPool(1);
		service.scheduleAtFixedRate(refleshMsgRun, 20, 20, TimeUnit.SECONDS);
	}

	/**
	 * Polls the tickets endpoint, merges score and points into the user info, stores unread counts
	 * and posts MSG so the UI work happens on the main thread.
	 */
	private Runnable refleshMsgRun = new Runnable() {

		@Override
		public void run() {
			// Network type is refreshed on every fourth run: the 4th, 8th, 12th and so on.
			apnNum++;
			if (apnNum % 4 == 0) {
				ApnUtils apn = new ApnUtils();
				HttpUtils.NET_TYPE = apn.getDefaultNetType(getApplicationContext());
			}
			TimeUtils.sleep(500);
			ResResult res2 = UserService.getObjResult(Urls.getTickets());
			if(res2!=null&&res2.getResultMap()!=null){

				MapBean data = res2.getResultMap();
				HashMap<String, String> info = Constant.getUserInfo().getMap();
				int points = data.getInt("points");
				int score = data.getInt("SCORE");
				// Existing keys are replaced only with positive values, so a zero in the reply
				// keeps the old score; without any user info a new user map is built from the
				// reply and Constant.USER_ID.
				if (info != null) {
					// 积分
					if (info.containsKey("SCORE") && score > 0) {
						info.remove("SCORE");
						info.put("SCORE", new StringBuilder().append(score)
								.toString());
					}
					if (info.containsKey("points") && points > 0) {
						info.remove("points");
						info.put("points",
								new StringBuilder().append(points).toString());
					}
				} else {
					MapBean user = new MapBean();
					user.put("SCORE", new StringBuilder().append(score)
							.toString());
					user.put("points",
							new StringBuilder().append(points).toString());
					user.put("user_id", Constant.USER_ID);
					Constant.setUser(user);
				}
				// 消息
				messageCount = data.getInt("msgcount");
				//广播消息数量
				snsCount=data.getInt("noReadBroadcastNum");

				Message msg = new Message();
				msg.what = MSG;
				handler.sendMessage(msg);
			}
		}

	};
	private int apnNum = 0;

	/**
	 * A URI without an explicit port reports -1, so 443 is used. A raw SSLSocket does not check
	 * the host name itself, so the handshake is forced and the default HostnameVerifier is
	 * applied, closing the socket and throwing on mismatch.
	 */
	private static Socket createTlsSocket(String host, int port) throws IOException {
		if (port == -1) {
			port = 443;
		}
		SSLSocket sock = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
		sock.startHandshake();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sock.getSession())) {
			sock.close();
			throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
		}
		return sock;
	}

	/**
	 * Runs on the shared executor; flag 1 writes to path, flag 2 to the private fileName. Progress
	 * goes to handler as 0 show dialog, 1 total size, 2 bytes so far, 3 done and install, 4 error.
	 */
	private void startDownload(final String downUrl, final int flag) {
		SystemResource.getExecutorService().execute(new Runnable() {

					public void run() {
						// For https the request is a hand-written HTTP/1.1 POST over a verified
						// TLS socket carrying userId as a form field.
						if (downUrl.startsWith("https:")) {
							CustomDataInputStream is = null;
							FileOutputStream fos = null;
							BufferedOutputStream bos = null;
							BufferedInputStream bis = null;
							try {
								fileUtils.createIfNotExist(path);
								handler.sendEmptyMessage(0);
								
								URI uri = new URI(downUrl);
								String host = uri.getHost();
								int port = uri.getPort();
								String urlpath = uri.getPath();
								Socket sock = createTlsSocket(host, port);
								// Reads block for at most 100 seconds before a timeout exception
								// sends code 4.
								sock.setSoTimeout(100000);
								String data = URLEncoder.encode("userId", "utf-8") + "="
										+ URLEncoder.encode(Constant.USER_ID, "utf-8");
								OutputStreamWriter wr = new OutputStreamWriter(sock.getOutputStream(), "utf-8");
								BufferedWriter bw = new BufferedWriter(wr);
								bw.write("POST " + urlpath + " HTTP/1.1\r\n");
								bw.write("Host: " + host + "\r\n");
								// Content-Length counts characters, which equals bytes here
								// because URL-encoded text is ASCII.
								bw.write("Content-Length: "	+ data.length() + "\r\n");
								bw.write("Content-Type: application/x-www-form-urlencoded\r\n");
								bw.write("Connection: close\r\n");
								bw.write("\r\n");
								bw.write(data);
								bw.write("\r\n");
								bw.flush();

								is = new CustomDataInputStream(sock.getInputStream());
								String content = null;
								boolean readData = false;
								HttpResponseHeaderParser parser = new HttpResponseHeaderParser();
								// Header lines go to the parser until the first empty line, which
								// is passed too before breaking; everything after it on the stream
								// is the body.
								while ((content = is.readHttpResponseHeaderLine()) != null) {
									if (content.length() == 0)
										readData = true;
									parser.addResponseHeaderLine(content);
									if (readData) {
										break;
									}
								}
								bis = new BufferedInputStream(is, 16 * 1024);
								if (flag == 1) {
									fos = new FileOutputStream(path);
								} else if (flag == 2) {
									fos = openFileOutput(fileName,
											Context.MODE_WORLD_READABLE);
								}
								bos = new BufferedOutputStream(fos, 16 * 1024);
								byte[] temp = new byte[8 * 1024];
								int size = 0;
								int readTot = 0;
								// The parsed length sets the dialog maximum; len is then reused as
								// the chunk size of each read.
								int len = parser.getFileLength();
								updateMax(len);
								while ((len = is.read(temp)) != -1) {
									size++;
									bos.write(temp, 0, len);
									readTot += len;
									
									// 每读取5次更新一次进度
									if(size%5==0){
										updateProgress(readTot);
										TimeUtils.sleep(5);
									}
								}
								bos.flush();
								fos.flush();
								// Sent only after every chunk is written and flushed, so install
								// never sees a partial copy from this path.
								handler.sendEmptyMessage(3);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(4);
							} finally {
								try {
									if (is != null)
										is.close();
									if (bis != null)
										bis.close();
									if (fos != null)
										fos.close();
									if (bos != null)
										bos.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							// Plain HTTP goes through HttpURLConnection after HttpUtils.setProxy,
							// with a 100 second connect timeout.
							HttpURLConnection conn = null;
							InputStream is = null;
							BufferedInputStream bis = null;
							FileOutputStream fos = null;
							BufferedOutputStream bos = null;

							try {
								fileUtils.createIfNotExist(path);
								handler.sendEmptyMessage(0);
								URL url = new URL(downUrl);
								HttpUtils.setProxy();
								conn = (HttpURLConnection) url.openConnection();
								conn.setConnectTimeout(100000);
								conn.setRequestProperty("Connection", "close");
								conn.connect();
								is = conn.getInputStream();
								int fileResponseCode = conn.getResponseCode();
								// May be -1 when the server sends no length; handler case 1 raises
								// anything below 1 to 1.
								int len = conn.getContentLength();
								updateMax(len);

								// 下载
								if (fileResponseCode == 200) {
									bis = new BufferedInputStream(is,
											16 * 1024);
									if (flag == 1) {
										fos = new FileOutputStream(path);
									} else if (flag == 2) {
										fos = openFileOutput(fileName,
												Context.MODE_WORLD_READABLE);
									}
									int size = 0;
									int readTot = 0;
									bos = new BufferedOutputStream(fos,
											16 * 1024);
									byte[] data = new byte[8 * 1024];
									while ((len = bis.read(data)) != -1) {
										size++;
										bos.write(data, 0, len);
										readTot += len;
										if(size%5==0){
											updateProgress(readTot);
											TimeUtils.sleep(5);
										}
									}
									bos.flush();
									fos.flush();

									if (is != null)
										is.close();
									if (bis != null)
										bis.close();
									if (fos != null)
										fos.close();
									if (bos != null)
										bos.close();
									if (conn != null) {
										conn.disconnect();
									}

									handler.sendEmptyMessage(3);
								}
							} catch (IOException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(4);
							} finally {
								try {
									if (is != null)
										is.close();
									if (bis != null)
										bis.close();
									if (fos != null)
										fos.close();
									if (bos != null)
										bos.close();
									if (conn != null) {
										conn.disconnect();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	private ProgressDialog pd = null;

	/**
	 * Goes through handler so the dialog is created on the main thread even when called from a
	 * worker.
	 */
	private void showProgressDialog() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Total size for the percentage, never below 1 so case 2 cannot divide by zero.
	 */
	int len = 1;

	/**
	 * Not cancelable, so the user cannot dismiss it while the download runs; only codes 3 and 4
	 * close it.
	 */
	private void initProgress() {
		pd = DialogUtils.showTip(MainGroup.this, "版本下载", "正在连接...");
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * Boxes the total into msg.obj; handler case 1 unboxes it as Integer.
	 */
	private void updateMax(int max) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = max;
		handler.sendMessage(msg);
	}

	/**
	 * Same boxing for the running byte count read by case 2.
	 */
	private void updateProgress(int progress) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = progress;
		handler.sendMessage(msg);
	}

	/**
	 * Created on the main thread during construction, so messages sent from download and scheduler
	 * threads are handled on the UI thread; numeric codes match State.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG:
					((MusicApp) getApplicationContext()).getNewMsgNoticer()
							.newMsg(messageCount);
					((MusicApp) getApplicationContext()).getNewMsgNoticer()
					.newSns((snsCount));
					showUnReadMessage(messageCount,snsCount);
					break;
				case 0:
					initProgress();
					break;
				case 1:
					// A length of -1 or 0 becomes 1 so the percentage below stays defined.
					len = (Integer) msg.obj;
					if (len < 1)
						len = 1;
					pd.setMessage("下载中...0%");
					break;
				case 2:
					int current = (Integer) msg.obj;
					// For 409600 of 1024000 bytes: 409600 * 100 / 1024000 = 40, shown as 40%.
					int value = current * 100 / len;
					Logs.i("App", current + ";" + len + "; " + value + "%");
					pd.setMessage("下载中..." + value + "%");
					break;
				// Installs from path, so path must point at the file startDownload just wrote.
				case 3:
					if (pd != null && pd.isShowing()) {
						DialogUtils.dimiss(MainGroup.this, pd);
					}
					IntentUtils.getInstance().installApk(MainGroup.this,
							new File(path));
					break;
				// Code 4 and any unknown code land here: close the dialog and show the network
				// error toast.
				default:
					if (pd != null && pd.isShowing()) {
						DialogUtils.dimiss(MainGroup.this, pd);
					}
					Toast.makeText(MainGroup.this,
							"版本更新异常，请检测网络后重试！", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				Logs.e(e);
			}
			// Returning false also lets the Handler's own handleMessage run, which does nothing
			// here.
			return false;
		}
	});

	/**
	 * Names for the what codes used as literals in startDownload and handler.
	 */
	class State {
		private static final int DOWN_SHOWDIALOG = 0;
		private static final int DOWN_BEGIN = 1;
		private static final int DOWN_PROGRESS = 2; // 进度
		private static final int DOWN_END = 3; // 下载完成
		private static final int DOWN_ERROR = 4; // 异常，下载失败
	}

	/**
	 * Sends the local versionCode; any 200 reply with a result map opens the dialog, so the server
	 * alone decides whether a newer version exists.
	 */
	class VersionCheckTask extends AsyncTask<String, Void, ResResult> {

		private int localVersion = 0;
		private String versionName;

		public VersionCheckTask(int version,String versionName) {
			localVersion = version;
			this.versionName = versionName;
		}

		@Override
		protected ResResult doInBackground(String... params) {
			return UserService.getObjResult(Urls.versionCheck(localVersion));
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			// 界面已销毁则不处理
			if (UIUtils.finished(MainGroup.this)){
				
				return;
			}
			if (result != null && result.getStatus() == 200
					&& result.getResultMap() != null) {
				

				MapBean version = result.getResultMap();
				final String serverVersion = version.get("version");
				String msg = version.get("content");
				/**
				 * 服务器强制更新开关 0:非强制更新  1:强制更新
				 */
				int isFouceUpdate = version.getInt("isForceUpdate");
				
		
				AlertDialog.Builder ad = new AlertDialog.Builder(
						MainGroup.this)
						.setTitle("发现新版本")
						.setMessage(
								"当前版本："
										+ versionName
										+ "，"
										+ "发现服务器上有新版本："
										+ serverVersion
										+ "\n"
										+ "更新内容：\n"
										+ msg
										+ "\n"
										)
						.setPositiveButton(
								"马上更新",
								new VersionUpdateListener(
										"http://www.portal.example:38078/app_portal/software/ZhuhaiPro.apk",
										serverVersion))
						.setCancelable(false);
				// With 0 a cancel button is added; otherwise the dialog is non-cancelable with
				// only the update button.
				if (isFouceUpdate == 0) {
					// 为 0 不强制更新
					ad.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							});
				}
				ad.create();
				ad.show();
			}
		}
	}

	/**
	 * Sends the stored "uv"; when the reply's status is true, downloads every "dfs" entry into
	 * webTempPath on a new thread and, if all succeed, moves the staging directory into webPath.
	 */
	class CheckWebUpdate extends AsyncTask<String, Void, ResResult> {

		@Override
		protected ResResult doInBackground(String... params) {
			return UserService.getObjResult(Urls.webCheck(params[0]));
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			if (result!= null && result.getStatus() == 200 && result.getResultMap() != null) {
				MapBean data = result.getResultMap();
				boolean status = data.getBoolean("status");
				if (status) {
					// 需要更新
					try {
						final String uv = data.get("uv");
						
						LogUtils.create("CheckWebUpdate", "需要更新： " + uv);
						webUpdateList = new JSONArray(data.get("dfs"));
						new Thread(new Runnable() {
							public void run() {
								// onPostExecute runs on the main thread, so the downloads are
								// moved onto this thread.
								int len = webUpdateList.length();
								for (int i = 0; i < len; i++) {
									try {
										JSONObject obj = webUpdateList
												.getJSONObject(i);
										String downUrl = "http://www.portal.example:38078/app_portal" + File.separator
												+ obj.getString("downfile");
										String localFilePath = obj
												.getString("locafile");

										// Splits at the last slash: "js/app.js" gives dir "js/"
										// and name "app.js"; a path without a slash gives dir ""
										// and the whole string as name.
										String dir = localFilePath
												.substring(
														0,
														localFilePath
																.lastIndexOf("/") + 1);
										String fileName = localFilePath
												.substring(localFilePath
														.lastIndexOf("/") + 1);
										// Because of short-circuit &&, once a download fails the
										// later entries are not downloaded.
										isUpdateSuccess = isUpdateSuccess
												&& DownloadUtils.downloadFile(
														downUrl, webTempPath
																+ dir,
														fileName, 10000);
										LogUtils.create("CheckWebUpdate",
												"isUpdateSuccess : "
														+ fileName + " flag--->"
														+ isUpdateSuccess);

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// "uv" is stored only after a successful move, so a failed round
								// is retried on the next onResume with the old value.
								if (isUpdateSuccess) {
									// 将temp文件夹成功转移到webapp文件夹内
									boolean b = FileUtil.moveDirectory(
											webTempPath, webPath);
									if (b) {
										// 此次更新文件写入保存文件
										preferences.edit()
												.putString("web_check_mv", uv)
												.commit();
										LogUtils.create("MainGroup",
												"update successed uv=" + uv);
									}
								}
							};
						}).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * url and serverVersion come from VersionCheckTask; the click reuses a downloaded package of
	 * the same version or picks where to download.
	 */
	private class VersionUpdateListener implements
			DialogInterface.OnClickListener {
		String serverVersion;
		String url = null;

		public VersionUpdateListener(String url, String serverVersion) {
			this.url = url;
			this.serverVersion = serverVersion;
		}

		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			dialog.dismiss();

			if (preferences != null) {
				// The edit is never committed here, so nothing is written.
				preferences.edit().putBoolean("first_unzip_key", true);
			}

			// Created here because startDownload calls createIfNotExist on it.
			fileUtils = new FileUtils();

			// 判断是否存在这个apk文件,首先检查存储卡
			String archiveFilePath = SystemResource.getAppDataDirectory()
					+ "/" + fileName;
			File file = new File(archiveFilePath);
			if (file.exists()) {
				// 如果文件存在则检查下这个apk是什么版本
				PackageManager pm = getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					String sdcardVersion = info.versionName;
					// 如果与服务器上的版本一致，则安装
					if (serverVersion.equals(sdcardVersion)) {
						UIUtils.openFileManager(MainGroup.this, archiveFilePath);
						return;
					}
				}
			}
			// 如果上面未安装，则进行下载
			// 首先检查sdcard是否存在，如果存在则存储到sdcard，如果不存在，则存储本地内存
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					&& fileUtils.isSdcardEnable()) {
				startDownload(url, 1);
			} else { // 检查内存
				StatFs statFs = new StatFs(Environment.getDataDirectory()
						.getPath());
				@SuppressWarnings("deprecation")
				long availableSize = (long) statFs.getAvailableBlocks()
						* statFs.getBlockSize();
				// Reassigned before the space check so handler case 3 installs from the files
				// directory; BackAsyncTask deletes that copy on the next start.
				path = getFilesDir().getPath() + "/" + fileName;
				// 1024 * 1024 * 5 = 5242880 bytes; at or below that the download does not start
				// and a toast is shown.
				if (availableSize > 1024 * 1024 * 5) { // 检查内存是否大于5M
					startDownload(url, 2);
				} else {
					Toast.makeText(MainGroup.this,
							R.string.intentUtils_sdcard_not_exit,
							Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	/**
	 * Accepts names beginning with "error." or "login."; UploadErrorLogTask narrows them further
	 * to yesterday's date.
	 */
	class ErrorLogFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {
			String name = pathname.getName();
			if ((name != null && name.startsWith("error."))
					|| name.startsWith("login.")) {
				return true;
			}
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MusicApp) this.getApplicationContext()).setStarted();
		
		// Runs on every resume, so web resources are checked whenever this activity comes back to
		// the front.
		startWebCheck();
		
		Intent it = getIntent();
		if (it != null) {
			Bundle bundle = it.getBundleExtra("bundle");
			if (bundle != null) {
				// A push flag in the launching intent selects the main_radiobutton01 tab, whose
				// listener loads the query page; the flag is then cleared in the bundle.
				boolean receivedJiFenPush = bundle
						.getBoolean("receivedJiFenPush");
				if (receivedJiFenPush) {
					rgRadioGroup.check(R.id.main_radiobutton01);
					bundle.putBoolean("receivedJiFenPush", false);
				}
			}

		}
		//用于查询是否需要弹框
		String historyStr = preferences.getString(Constant.USER_ID, "");
		Date d = new Date();
		String dateStr = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(d);
		if(!historyStr.equals(dateStr)){
			new CheckPopDialog().execute();
		}

	}
	
	/**
	 * On its own thread, makes the .version marker under .client hold localVersion: rewritten when
	 * the contents differ, created when missing; for localVersion 57 the file holds "57".
	 */
	private void checkZipFolderExist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(SystemResource.getAppDataDirectory()
						+ "/.client/.version");
				if (file.exists()) {
					try {
						FileInputStream fis = new FileInputStream(file);
						byte[] buffer = new byte[fis.available()];
						int i = fis.read(buffer);
						fis.close();
						String version = new String(buffer, 0, i);
						
						if (!version.equals(Integer.toString(MainGroup.this.localVersion))) {
							LogUtils.create("MainGroup", "unzip folder success");
							file.delete();
							file.createNewFile();
							FileOutputStream fos = new FileOutputStream(file);
							fos.write(Integer.toString(MainGroup.this.localVersion)
									.getBytes());
							fos.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						file.createNewFile();
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(Integer.toString(MainGroup.this.localVersion)
								.getBytes());
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Shutting the scheduler down stops the periodic refresh, interrupting any run in
		// progress; the logout request then runs on its own task.
		super.onDestroy();
		// 置空；
		Constant.OPERATOR_ID = "";
		if (service != null) {
			service.shutdownNow();
		}
		service = null;
		((MusicApp) this.getApplicationContext()).hide();
		new LogoutTask().execute("");
		
		// Later messages that read path or fileUtils are not expected after this.
		path = null;
		fileUtils = null;
	}

	private void doFinishAppWall() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean changed = false;
		if (data != null) {
			changed = data.getBooleanExtra("changed", false);
		}

	}

	public void initAppWalls() {
	}

	/**
	 * Message codes for uiHandler only; they are not the RadioGroup tag values.
	 */
	private static final int UI_CHAXUN = 0;
	private static final int UI_BANLI = 1;
	private static final int UI_HOME = 2;
	private static final int UI_YOUHUI = 3;
	private static final int UI_FUWU = 4;

	/**
	 * Created on the main thread, so posted tab switches run on the UI thread after the current
	 * callback returns.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_CHAXUN:
				startChaxun();
				break;
			case UI_BANLI:
				startBanli();
				break;
			case UI_HOME:
				startHome();
				break;
			case UI_YOUHUI:
				startYouhui();
				break;
			case UI_FUWU:
				startFuwu();
				break;

			default:
				break;
			}
		}
	};

	/** 跳转到首页 */
	public void startHome() {
		// Logged-in users get the after-login index page, others the public index.
		if (loginSuccess) {
			startTab(NewWebviewActivity.class, "home",
					"http://www.portal.example:38078/app_portal/new2015/index/index_login_after_2_new.jsp");
		} else {
			startTab(NewWebviewActivity.class, "home", "http://www.portal.example:38078/app_portal/new2015/index/index_1_new.html");
		}
	}

	/**
	 * 跳转到首页
	 */
	public void startLoginHome() {
		// Loads the after-login page whatever loginSuccess holds.
		startTab(NewWebviewActivity.class, "home",
				"http://www.portal.example:38078/app_portal/new2015/index/index_login_after_2_new.jsp");
	}

	/** 跳转到查询页面 */
	private void startChaxun() {
		startTab(NewWebviewActivity.class, "message",
				"http://www.portal.example:38078/app_portal/new2015/query/index_1.html");
	}

	/** 跳转到办理 */
	public void startBanli() {
			startTab(NewWebviewActivity.class, "guess",
					"http://www.portal.example:38078/app_portal/new2015/handle/index_1.html");

	}

	/** 跳转到服务页面 */
	private void startFuwu() {
		startTab(NewWebviewActivity.class, "exchangmemain",
				"http://www.portal.example:38078/app_portal/new2015/server/index_1.html");
	}

	/** 跳转到优惠 */
	private void startYouhui() {
		startTab(NewWebviewActivity.class, "me",
				"http://www.portal.example:38078/app_portal/new2015/youhuiNew/index_1.html");
	}

	/**
	 * newTask gives a random UUID tag, so LocalActivityManager starts a fresh embedded activity;
	 * otherwise the class name tag reuses the one already running. The returned window's decor
	 * view replaces the tab content.
	 */
	public void startTab(final Class<?> cls, boolean newTask) {
		llContentView.removeAllViews();
		Intent intent = new Intent(this, cls);
		String tag;
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tag = UUID.randomUUID().toString();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			tag = cls.getSimpleName();
		}
		Window w = getLocalActivityManager().startActivity(tag, intent);
		View view = w.getDecorView();
		ViewGroup.LayoutParams parameter = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(parameter);
		llContentView.addView(view);
	}

	/**
	 * Same as the overload above, plus the url and page template extras for the embedded page.
	 */
	public void startTab(final Class<?> cls, boolean newTask, String to_url) {
		llContentView.removeAllViews();
		Intent intent = new Intent(this, cls);
		String tag;
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tag = UUID.randomUUID().toString();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			tag = cls.getSimpleName();
		}
		intent.putExtra("url", to_url);
		intent.putExtra("pageTemplate", "SimplePage");
		Window w = getLocalActivityManager().startActivity(tag, intent);
		View view = w.getDecorView();
		ViewGroup.LayoutParams parameter = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(parameter);
		llContentView.addView(view);
	}

	/**
	 * Always starts NewWebviewActivity; the tag keeps one embedded instance per tab, and
	 * tag-specific extras set page ids, message refresh and the refresh switch.
	 */
	public void startTab(final Class<?> cls, String tag, String to_url) {
		llContentView.removeAllViews();
		Intent intent = new Intent(this, NewWebviewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		intent.putExtra("url", to_url);
		intent.putExtra("pageTemplate", "SimplePage");
		intent.putExtra("setPageScore", true);
		if ("message".equals(tag)) {
			intent.putExtra("needRefreshMessage", true);
		}
		if ("exchangmemain".equals(tag)) {
			intent.putExtra("pageId", "90001");
		}
		if ("me".equals(tag)) {
			intent.putExtra("pageId", "80001");
			intent.putExtra("enableRefresh", false);
		}
		if ("guess".equals(tag)) {
			intent.putExtra("pageId", "500001");
		}

		Window w = getLocalActivityManager().startActivity(tag, intent);
		View view = w.getDecorView();
		ViewGroup.LayoutParams parameter = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(parameter);
		llContentView.addView(view);
	}

	/**
	 * The logout request's result is not read.
	 */
	class LogoutTask extends AsyncTask<String, Void, ResResult> {

		public LogoutTask() {

		}

		@Override
		protected ResResult doInBackground(String... params) {
			ResResult result = UserService.getContent(Urls.logout());
			return result;
		}
	}

	/**
	 * Collects screen size, product, brand, OS release and versionCode (0 if the lookup fails) and
	 * submits them with bugType and bugDesc.
	 */
	class BugCommitTask extends AsyncTask<String, Void, ResResult> {

		private String bugDesc;
		private int bugType;
		private ProgressDialog pd = null;

		public BugCommitTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResResult doInBackground(String... params) {
			// 布局信息 screen
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int maxY = dm.heightPixels;
			int maxX = dm.widthPixels;
			String screenSize = new StringBuilder().append(maxX).append("x")
					.append(maxY).toString();
			int versionCode = 0;
			String mobileMode = Build.PRODUCT; // 手机型号
			String company = Build.BRAND; // 手机品牌
			String systemVersion = Build.VERSION.RELEASE;
			try {
				versionCode = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode;// app版本
			} catch (PackageManager.NameNotFoundException e) {
			}
			return UserService.getObjResult(Urls.submitBug(bugType, bugDesc,
					versionCode, screenSize, mobileMode, company, systemVersion));
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			// Dismisses the dialog only if the activity is alive and the dialog is still showing.
			if (!UIUtils.finished(MainGroup.this) && pd != null && pd.isShowing()) {
				DialogUtils.dimiss(MainGroup.this, pd);
			}
		}
	}

	/**
	 * Finds yesterday's error and login logs, zips them and uploads them; the result is the HTTP
	 * status, 0 if none was read, or null when no log files exist.
	 */
	class UploadErrorLogTask extends AsyncTask<String, Void, Integer> {

		File[] files = null;
		int num = 0;
		int length = 0;
		boolean cancleed = false;

		public UploadErrorLogTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			FileFilter filter = new ErrorLogFilter();
			File dir = new File(SystemResource.getAppDataDirectory()
					+ "/logs/");
			// Listed in onPreExecute on the main thread; null when the directory is missing, which
			// doInBackground turns into an early null result.
			files = dir.listFiles(filter);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Integer doInBackground(String... params) {

			// 布局信息 screen
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int maxY = dm.heightPixels;
			int maxX = dm.widthPixels;
			String screenSize = new StringBuilder().append(maxX).append("x")
					.append(maxY).toString();
			int versionCode = 0;
			String mobileMode = Build.PRODUCT; // 手机型号
			String company = Build.BRAND; // 手机品牌
			String systemVersion = Build.VERSION.RELEASE;
			try {
				versionCode = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode;// app版本
			} catch (PackageManager.NameNotFoundException e) {
			}
			// 上传URL
			String uploadUrl = Urls.submitErrorLog(4, versionCode, screenSize,
					mobileMode, company, systemVersion);

			HttpURLConnection httpURLConnection = null;
			int status = 0;
			String end = "\r\n";
			String twoHyphens = "--";
			String boundary = "******";
			List<File> listFiles = new ArrayList<File>();
			List<File> listFilesDel = new ArrayList<File>();
			if (files == null || files.length == 0) {
				return null;
			}
			// Scans from the end of the list and keeps at most two files: one "error.<yesterday>"
			// when errorLog is 1 and one "login.<yesterday>" when requestIdLog is 1, yesterday
			// formatted as yyyy-MM-dd.
			for (int i = files.length - 1; i >= 0; i--) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, -1);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String yesterday = sdf.format(c.getTime());
				if (Constant.errorLog == 1
						&& files[i].getName().startsWith(
								new StringBuilder().append("error.")
								.append(yesterday).toString())) {
					listFiles.add(files[i]);
				}
				if (Constant.requestIdLog == 1
						&& files[i].getName().startsWith(
								new StringBuilder().append("login.")
								.append(yesterday).toString())) {
					listFiles.add(files[i]);
				}
				if (listFiles.size() == 2) {
					break;
				}
			}

			if (uploadUrl.startsWith("https:")) {
				StringBuilder sb = new StringBuilder();
				sb.append("-----------------------------7db1c523809b2\r\n");
				sb.append("Content-Disposition: form-data; name=\"userId\"\r\n");
				sb.append("\r\n");
				sb.append("9\r\n");
				sb.append("\r\n-----------------------------7db1c523809b2\r\n");
				sb.append("Content-Type: image/pjpeg\r\n");
				sb.append("\r\n");

				try {
					URI uri = new URI(uploadUrl);
					String host = uri.getHost();
					int port = uri.getPort();
					String path = uri.getPath();
					byte[] before = sb.toString().getBytes("UTF-8");
					byte[] after = "\r\n-----------------------------7db1c523809b2--\r\n"
							.getBytes("UTF-8");

					Socket sock = createTlsSocket(host, port);
					OutputStream out = sock.getOutputStream();
					PrintStream ps = new PrintStream(out, true, "UTF-8");
					ps.println("POST " + path + " HTTP/1.1");
					ps.println("Content-Type: multipart/form-data; boundary="
							+ "---------------------------7db1c523809b2");
					ps.println("userId: " + Constant.USER_ID);

					for (File file : listFiles) {
						listFilesDel.add(file);
						zip(file);
						File fileZip = new File(new StringBuilder().append(
								file.getAbsolutePath()).append(".zip")
								.toString());
						listFilesDel.add(fileZip);
						FileInputStream fis = new FileInputStream(fileZip);
						int size = fis.available();
						String fileName = fileZip.getName();
						sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
								+ fileName + "\"" + "\r\n");
						ps.println("Content-Length: "
								+ String.valueOf(
										before.length + size + after.length));
						ps.println("Host: " + host + ":" + port);

						out.write(before);
						byte[] buffer = new byte[512];
						int count;
						while ((count = fis.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
						out.write(after);
						fis.close();
						out.close();
						ps.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {
					URL url = new URL(uploadUrl);
					HttpUtils.setProxy();
					// This system property affects every HTTP connection in the process, not only
					// this one.
					System.setProperty("http.keepAlive", "false");
					httpURLConnection = (HttpURLConnection) url
							.openConnection();
					httpURLConnection.setDoInput(true);
					// 输出端
					httpURLConnection.setDoOutput(true);

					httpURLConnection.setConnectTimeout(10000);
					httpURLConnection.setUseCaches(false);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Connection",
							"Keep-Alive");
					// 添加数据开始
					httpURLConnection.setRequestProperty("userId",
							Constant.USER_ID);
					httpURLConnection.setRequestProperty("imsidn",
							Constant.MSISDN);

					httpURLConnection.setRequestProperty("Charset", "UTF-8");

					httpURLConnection
							.setRequestProperty("Content-Type",
									"multipart/form-data;boundary="
											+ boundary);
					httpURLConnection.connect();
					BufferedOutputStream dos = new BufferedOutputStream(
							httpURLConnection.getOutputStream(), 8092);
					// Each part is "--******", a disposition naming the zip file, an octet-stream
					// type, a blank line, the bytes and CRLF; the body ends with "--******--".
					for (File file : listFiles) {
						listFilesDel.add(file);
						zip(file);
						File fileZip = new File(new StringBuilder().append(
								file.getAbsolutePath()).append(".zip")
								.toString());
						listFilesDel.add(fileZip);
						publishProgress();
						String fileName = fileZip.getName();
						dos.write((twoHyphens + boundary + end).getBytes());
						dos.write(("Content-Disposition: form-data; name=\"zip\"; filename=\""
								+ fileName + "\"" + end).getBytes());
						dos.write(
								("Content-Type: application/octet-stream" + end)
								.getBytes());
						dos.write(end.getBytes());
						FileInputStream fis = new FileInputStream(fileZip);
						int bytesAvailable = fis.available() + 100;
						byte[] buffer = new byte[512];
						int count = 0;
						// 发送数据
						while ((count = fis.read(buffer)) != -1) {

							dos.write(buffer, 0, count);
						}
						fis.close();
						dos.write(end.getBytes());
					}
					dos.write((twoHyphens + boundary + twoHyphens + end)
							.getBytes());
					dos.flush();
					status = httpURLConnection.getResponseCode();
					dos.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (httpURLConnection != null) {
						httpURLConnection.disconnect();
					}
					// Both the original logs and their zips are deleted whether or not the upload
					// succeeded.
					for (File file : listFilesDel) {
						file.delete();
					}
				}
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Writes f as a single entry named f.getName() into "<absolute path>.zip", replacing any
	 * existing zip; closing the ZipOutputStream closes the file stream underneath it.
	 */
	public void zip(File f) throws IOException {
		FileInputStream fis = new FileInputStream(f);
		BufferedInputStream bis = new BufferedInputStream(fis);
		byte buf[] = new byte[1024];
		int len;
		FileOutputStream fos = new FileOutputStream(
				new StringBuilder().append(f.getAbsolutePath()).append(".zip")
				.toString());
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		ZipOutputStream zos = new ZipOutputStream(bos);
		ZipEntry ze = new ZipEntry(f.getName());
		zos.putNextEntry(ze);
		while ( (len = bis.read(buf)) != -1) {
			zos.write(buf, 0, len);
			zos.flush();
		}
		bis.close();
		zos.close();
	}

	/**
	 * When the server reports status true, stores today's date for the once-per-day check, then
	 * shows a dialog built from the JSON in "msg".
	 */
	class CheckPopDialog extends AsyncTask<Void, Void, ResResult> {
		@Override
		protected ResResult doInBackground(Void... params) {
			return UserService.getObjResult(Urls.getCheckPopUrl());
		}

		@Override
		protected void onPostExecute(ResResult result) {
			super.onPostExecute(result);
			if (result != null && result.getStatus() == 200) {
				MapBean retStr = result.getResultMap();
				if(retStr!=null && retStr.getBoolean("status")){
					Date d = new Date();
					String dateStr = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(d);
					preferences.edit().putString(Constant.USER_ID, dateStr).commit();
					final MapBean data = JsonParse.parseToObjMap(retStr.get("msg"));
					CustomPopDialog.Builder dialog = new CustomPopDialog.Builder(MainGroup.instance);   
					dialog.setMessage(data.get("desc"));
					dialog.setPositiveButton(data.get("btn"), new DialogInterface.OnClickListener() {						
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							// "link" opens the page in NewWebviewActivity, "local" fires an
							// implicit intent for the URI, and "LinkShare" opens a web view with
							// title and share text; any other type only dismisses the dialog.
							if("link".equals(data.get("jumpType"))){
								Intent intent = new Intent(MainGroup.this,NewWebviewActivity.class);
								intent.putExtra("pageTemplate", data.get("pageTemplate"));
								String url = data.get("jumpValue");
							// A relative value such as "/page.html" gets the portal base
							// prepended; absolute http or https URLs pass through unchanged.
							if (!url.startsWith("http")) {
								    url = "http://www.portal.example:38078/app_portal" + url;
							}
							intent.putExtra("url", url);
							startActivity(intent);
							}else if("local".equals(data.get("jumpType"))){
								Intent intent = new Intent();             
						        Uri uri = Uri.parse(data.get("jumpValue"));
						        intent.setData(uri);
						        startActivity(intent);
							} else if ("LinkShare".equals(data.get("jumpType"))) {
								Intent intent = new Intent(MainGroup.this,NewWebviewActivity.class);
								intent.putExtra("url", data.get("jumpValue"));
								intent.putExtra("title", data.get("title"));
								intent.putExtra("pageTemplate", data.get("pageTemplate"));
								intent.putExtra("share_content", data.get("share_content"));
								startActivity(intent);
							}
							dialog.dismiss();
						}   
					});
					dialog.create().show();
				}
			}
		}
	}

	private class BackAsyncTask extends AsyncTask<String, Integer, Void>{

		@Override
		protected Void doInBackground(String... params) {
			
			// Must be set before a flag 1 download writes to it and before handler case 3 installs
			// from it.
			path = SystemResource.getAppDataDirectory()
					+ "/" + fileName;
			
			// 删除/data/data/种残留的apk
			File f = new File(getFilesDir().getPath()
					+ "/" + fileName);
			// Removes a package left in the private files directory by an earlier flag 2 download.
			if (f.exists()) {
				f.delete();
			}
			SystemResource.getExecutorService().execute(getPhoneRunnable);
			startVersionCheck();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
	}
	/**
	 * Extracts the named asset archive into f; first_unzip_key is cleared only when extraction
	 * finishes without an exception.
	 */
	public void unzipFile(String name, String f){
		AssetManager assetManager = getAssets();  
	    
	    try {  
	        InputStream is = assetManager.open(name);
	        UnZipFolder(is,f);
	        if(preferences != null){
				preferences.edit().putBoolean("first_unzip_key", false).commit();;
			}
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	}
	
	/**
	 * Streams the archive entry by entry into outPathString; closing the ZipInputStream at the end
	 * also closes is.
	 */
	public static void UnZipFolder(InputStream is,String outPathString) throws Exception {  
	        Log.v("XZip", "UnZipFolder : "+outPathString);  
	        ZipInputStream inZip = new ZipInputStream(is);  
	        java.util.zip.ZipEntry zipEntry;  
	        String szName = "";  
	  
	        while ((zipEntry = inZip.getNextEntry()) != null) {  
	            szName = zipEntry.getName();  
	      
	            // Directory entries end with "/", which is dropped before mkdirs: "css/" becomes
	            // folder "css".
	            if (zipEntry.isDirectory()) {  
	                //获取部件的文件夹名  
	                szName = szName.substring(0, szName.length() - 1);  
	                File folder = new File(outPathString + File.separator + szName);  
	                folder.mkdirs();  
	  
	            } else {  
	  
	                // Parent directories are made first, then the file is created or truncated,
	                // since the stream opens with append set to false.
	                File file = new File(outPathString + File.separator + szName);  
	                File parent = new File(file.getParent());  
	                parent.mkdirs();  
	                file.createNewFile();  
	                file.deleteOnExit();  
	                FileOutputStream out = new FileOutputStream(file, false);  
	                int len ;  
	                byte[] buffer = new byte[1024];  
	                while ((len = inZip.read(buffer)) != -1) {  
	                    out.write(buffer, 0, len);  
	                    out.flush();  
	                }  
	                out.close();  
	            }  
	        }  
	        inZip.close();  
	    } 
}
