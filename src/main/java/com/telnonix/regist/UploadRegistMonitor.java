package com.telnonix.regist;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.telnonix.airrunner.sensor.utils.DebugModeUtils;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.CommonData;
import com.telnonix.common.monitor.AlarmsMonitor;
import com.telnonix.common.monitor.BroadcastMonitor;
import com.telnonix.dao.CellBean;
import com.telnonix.dao.NetworkInteractionBean;
import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.monitorservice.MemInfo;
import com.telnonix.monitorservice.PhoneInfo;
import com.telnonix.monitorservice.RemoteRegisterValues;
import com.telnonix.monitorservice.SettingInfo;
import com.telnonix.monitorservice.TrafficSettingInfo;
import com.telnonix.upload.file.DataUploaderNew;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadRegistMonitor extends AbsMonitor {
	
    private static UploadRegistMonitor instance=null;
	private NetworkInteractionBean bean;
	
	private Context context;
	private String RegistInfoUploadPath;
	private boolean RegisterSource = false;
	
	private String RegistUrl = "http://203.0.113.48:8082/SensorServer/json/userRegisterDao.do";
	private int status;
	private String phoneNum = "0";
	private boolean isSdk = false;
	private int isshow;
	private String urlinfo="";
	public UploadRegistMonitor() {

    }
	
	private UploadRegistMonitor(Context context) {
		this.context = context;
		bean = new NetworkInteractionBean();
		RegistInfoUploadPath = MemInfo.getSDCardPath()
				+ "/mobilesensor/sensorsimple/regist/";
	}
	
	public static UploadRegistMonitor getInstance(Context context){
		if(instance == null){
			instance = new UploadRegistMonitor(context);
		}
		return instance;
	}
	
	private boolean isAppOnTop() {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String packageName = cn.getPackageName();
		if (packageName != null) {
			if (packageName.equals("com.telnonix.airrunner.sensor.simple")
					|| packageName
							.equals("com.telnonix.airrunner.mobile.simple")) {
				return true;
			} else
				return false;

		} else
			return false;
	}
	
	private void upload() {
		new Thread(){
			@Override
			public void run() {
				try {
					String settingName = getSettingName();
					if (isUdateVersion()) {
						CommonPreference.setBooleanSettingValue(context, settingName, false);
					}
					Log.v("UploadRegistMonitor", "已经调用注册了");
					if (!SettingInfo.isConnect(context) && listener == null) {
						Log.v("UploadRegistMonitor", "network is disable");
						listener = new INetworkChangeListener() {
							public void onNetworkChanged(int networkType,
									boolean isEnabled) {
								if (isEnabled) {
									new Handler().post(new Runnable() {
										public void run() {
											upload();
										}
									});
								}
							}

						};
						BroadcastMonitor broadcastMonitor = BroadcastMonitor
								.getInstance(context);
						broadcastMonitor.addNetworkChangeListener(listener);
					}
					regist(settingName);
				} catch (Exception e) {

				}
			}

			private boolean isUdateVersion() throws Exception {
				boolean isUpdated = false;
				String versionCode = "versionCode";
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				int currentVersion = pi.versionCode;
				int lastVersion = CommonPreference.getIntSettingValue(context,
						versionCode, 0);
				if (currentVersion > lastVersion) {
					CommonPreference.setIntSettingValue(context, versionCode,
							currentVersion);
					Log.v("UploadRegistMonitor", "currentVersion:"
							+ currentVersion + "lastVersion:" + lastVersion);
					isUpdated = true;
				} else {
					isUpdated = false;
				}
				return isUpdated;
			}

			private String getSettingName() {
				String settingName;
				if (DebugModeUtils.isDebugable) {
					settingName = "registDataDebug";
				} else {
					settingName = "registDataNormal";
				}
				return settingName;
			}

			private void regist(String settingName) throws Exception {
				SharedPreferences preference = context.getSharedPreferences("registernumber", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean("registerDirect", false);
				editor.commit();

				boolean isRegisterSuccess = uploadHttpDatas();
				Log.v("UploadRegistMonitor", "http post >> "
						+ isRegisterSuccess);
				if (isRegisterSuccess) {
					CommonPreference.setBooleanSettingValue(context, settingName, true);
					AlarmsMonitor.getInstance(context).cancelAlarm(
							"airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY");
					BroadcastMonitor.getInstance(context).
							removeNetworkChangeListener(listener);
					listener = null;
					instance = null;
				} else {
					Runnable runnable = new Runnable() {
						public void run() {
							UploadRegistMonitor.getInstance(context).upload();
						}
					};
					AlarmsMonitor.getInstance(context).addAlarmWakeup(
							System.currentTimeMillis() + 2
									* 60 * 60 * 1000L,
							2
									* 60 * 60 * 1000L,
							"airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY", runnable);
					uploadByFtp();
				}
			}

			private void uploadByFtp() {
				new Thread() {
					@Override
					public void run() {
						Log.d("UploadRegistMonitor", "ues ftp to upload");
						boolean createSuccess = createUploadFiles();
						if (createSuccess) {
							boolean zipSuccess = zipRegistFile(3);
							if (zipSuccess) {
								boolean uploadSuccess = uploadFiles(3);
								if (uploadSuccess) {
									Log.d("UploadRegistMonitor",
											"ftp upload success");
									CommonPreference.setBooleanSettingValue(
											context, getSettingName(), true);
									AlarmsMonitor
											.getInstance(context)
											.cancelAlarm(
													"airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY");
									BroadcastMonitor.getInstance(context)
											.removeNetworkChangeListener(
													listener);
									listener = null;
									instance = null;
								}
							}
						}
					}
				}	.start();
			}

			private boolean createUploadFiles() {
				DataUploaderNew uploader = DataUploaderNew
						.getDefaultUploader(context);
				String fileName = uploader
						.createDefaultFileName(
								UploadFileNameGenerator.REGISTER_INFO,
								".txt");
				File file = uploader.createUploadFile(RegistInfoUploadPath, fileName,getContentFtp().toString());
				return file != null;
			}

			private boolean zipRegistFile(int zipTryCount) {
				boolean isZipSuccess = false;
				DataUploaderNew uploader = DataUploaderNew
						.getDefaultUploader(context);

				int tryCount = 0;
				while (!isZipSuccess && tryCount < zipTryCount) {
					isZipSuccess = uploader.zipUploadFile(RegistInfoUploadPath,
							uploader.getDefaultUploadPath());
					tryCount++;
				}
				return isZipSuccess;
			}
			
			private boolean uploadFiles(int uploadTryCount) {
				boolean isSuccess = false;
				int tryCount = 0;
				DataUploaderNew uploader = DataUploaderNew.getDefaultUploader(context);
				while (!isSuccess && tryCount < uploadTryCount) {
					isSuccess = uploader.uploadFile();
					tryCount++;
				}
				return isSuccess;
			}
		}.start();
	}

	

	private boolean uploadHttpDatas() throws Exception {
		String registContent = getContent();
		if(registContent == null){
			return false;
		}else{
			RemoteRegisterValues config = new RemoteRegisterValues(context);
			config.loadData();
			HttpPost httpRequest = new HttpPost(config.registerUrl);
			Log.i("UploadRegistMonitor","注册请求的URL：" + config.registerUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("UserData", registContent.toString()));
			Log.i("UploadRegistMonitor", "param: " + params);
			HttpEntity httpentity = new UrlEncodedFormEntity(params, "utf-8");
			httpRequest.setEntity(httpentity);
			HttpClient httpclient = new DefaultHttpClient();

			HttpResponse httpResponse = httpclient.execute(httpRequest);
			status = httpResponse.getStatusLine().getStatusCode();
				if (registContent.toString().contains("phonenumber")) {
					SharedPreferences sharedPreferences = context
							.getSharedPreferences("registernumber", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("status", status);
					editor.commit();
					if (status == 200) {
						
						String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						Log.i("UploadRegistMonitor", "获取结果：" + result);
						
						JSONObject json = new JSONObject(result);
						if (json != null) {
							if (json.has("url")) {
								urlinfo = json.getString("url");
							}
							if (json.has("status")) {
								isshow = Integer.valueOf(json.getInt("status"));
							}
							if (json.has("areaAutoShow")) {
								if (json.getString("areaAutoShow").equals("1")) {
									CommonPreference.setBooleanSettingValue(
											context, "IS_AUTO_SHOW", false);
								}
								else if (json.getString("areaAutoShow")
										.equals("2")) {
									CommonPreference.setBooleanSettingValue(
											context, "IS_AUTO_SHOW", true);
								}
								
							}
							if (json.has("areaAutoId")) {
								CommonPreference.setStringSettingValue(context,
										"AUTO_ID",
										json.getString("areaAutoId"));
							}
							if (json.has("areaInfoUrl")) {
								CommonPreference.setStringSettingValue(context,
										"INFO_URL",
										json.getString("areaInfoUrl"));
							}
						}

						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("in run");
								if (isAppOnTop()) {
									Toast toast = Toast.makeText(context, "注册成功",
											Toast.LENGTH_SHORT);
									toast.show();

									Intent activeIntent = new Intent(
											"android.intent.action.TerminalCaseActivityWEB");
									Bundle bundle = new Bundle();
									bundle.putString("choicekey", "register");
									bundle.putString("urlinfo", urlinfo);
									activeIntent.putExtra("Auth", bundle);
									activeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (isshow == 2 && !urlinfo.equals("")) {
										if (CommonPreference.getBooleanSettingValue(
											context, "IS_NEED_SHOW_WEB", true)) {
										Log.v("", "获取结果：打开网页:" + urlinfo);
										context.startActivity(activeIntent);
										CommonPreference.setBooleanSettingValue(context, "IS_NEED_SHOW_WEB", false);
										}
									}
								}
							}
						});
					} else {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("in run");
								if (isAppOnTop()) {
									Toast toast = Toast.makeText(context, "注册失败",
											Toast.LENGTH_SHORT);
									toast.show();
								}
							}
						});
					}
				}
				Log.i("UploadRegistMonitor", "注册应答的状态：satus-->" + status);

				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					EntityUtils.toString(httpResponse.getEntity());

					bean.uloadRegistInfo = 1;
					return true;
				} else {
					Log.i("UploadRegistMonitor","注册失败:" + httpResponse.toString());
					bean.uloadRegistInfo = -1;
					return false;
				}
		}
	}
	
	private String getContent() throws Exception {
		StringBuffer sb = new StringBuffer();
		String brand = PhoneInfo.getBrand();
		
		String model = PhoneInfo.getModel();
		String userId = CommonData.getUserId(context);
		
		if (userId == null || userId.length() == 0) {
			return null;
		}
		
		String imsi = CommonData.getImsi(context);
		
		if (imsi == null || imsi.length() == 0) {
			return null;
		}
		
		Log.v("", "des before.." + imsi);
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation cellLocation = tm.getCellLocation();
		CellBean cellBean = CellBean.fromCellLocation(
				tm.getNetworkOperator(), cellLocation);
		if (cellBean == null) {
			return null;
		}
		
		// trim the cell id to the width used by the network generation
		int networkType = tm.getNetworkType();
		switch (NetworkUtils.getNetworkGenerationType(networkType)) {
		case 0:
		case 1:
			cellBean.cid &= 0xffff;
			break;
		case 2:
			cellBean.cid &= 0xfffffff;
			break;
		}
		String phoneNumber = phoneNum;
		if(!isSdk){
			phoneNumber = TrafficSettingInfo.getPhoneNumber(context) + "";
		}

		if (phoneNumber == "0" || phoneNumber.length() <= 10) {

			JSONObject sbJson = new JSONObject();
			sbJson.put("imei", PhoneInfo.getImei(context));
			sbJson.put("user_id", userId);
			sbJson.put("brand", brand);
			sbJson.put("model", model);
			sbJson.put("cell", cellBean == null ? "" : cellBean.toString());
			sbJson.put("imsi", imsi);
			sbJson.put("host_app", context.getPackageName());
			sbJson.put("model_version", 528);
			sbJson.put("app_type", 2);

			return sbJson.toString();

		}
		SharedPreferences share = context
				.getSharedPreferences("registernumber", Context.MODE_MULTI_PROCESS);
		JSONObject sbJson = new JSONObject();
		sbJson.put("imei", PhoneInfo.getImei(context));
		sbJson.put("area_id",share.getInt("registerCity", 0));
		sbJson.put("brand", brand);
		sbJson.put("cell", cellBean == null ? "" : cellBean.toString());
		sbJson.put("imsi", imsi);
		sbJson.put("model", model);
		sbJson.put("phonenumber", phoneNumber);
		sbJson.put("pro_id",share.getInt("province", 0)+1);
		sbJson.put("timestamp", System.currentTimeMillis());
		sbJson.put("user_id", userId);
		sbJson.put("usertype", share.getString("usertype", "5"));
		sbJson.put("describe", share.getString("describe",""));
		
		sbJson.put("host_app", context.getPackageName());
		sbJson.put("model_version", 528);
		sbJson.put("app_type", 2);

		return sbJson.toString();
	}
	
	private StringBuffer getContentFtp() {
		StringBuffer sb = new StringBuffer();
		String brand = PhoneInfo.getBrand();
		
		String model = PhoneInfo.getModel();
		
		long  timeStamp = System.currentTimeMillis();
		
		String imsi = "";
		try {
			imsi = CommonData.getImsi(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		CellLocation cellLocation = tm.getCellLocation();
		CellBean cellBean = CellBean.fromCellLocation(
				tm.getNetworkOperator(), cellLocation);
		
		int networkType = tm.getNetworkType();
		switch (NetworkUtils.getNetworkGenerationType(networkType)) {
		case 0:
		case 1:
			if (cellBean != null) {
				cellBean.cid &= 0xffff;
			}
			break;
		case 2:
			if (cellBean != null) {
				cellBean.cid &= 0xfffffff;
			}
			break;
		}
		
		sb.append(model).append("\t").append(brand).append("\t").append(timeStamp).append("\t").append(cellBean == null ? "" : cellBean.toString()).append("\t").append(imsi);
		return sb;
	}

	@Override
	protected boolean localStart() {
		upload();
		return true;
	}

	@Override
	protected void localStop() {
		AlarmsMonitor.getInstance(context).cancelAlarm(
				"airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY");
		BroadcastMonitor.getInstance(context).removeNetworkChangeListener(listener);
		listener = null;
	}

	// 对外接口
	public void callUpload() {
		upload();
	}

	public void callUpload(String url) {
		RegistUrl = url;
		upload();
	}
	public void callUploadByPhone(String phonenum) {
		phoneNum = phonenum;
		isSdk = true;
		upload();
	}


	INetworkChangeListener listener = null;
	public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =            (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }
	public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                 
                return appProcess.processName;
            }
        }
        return null;

    }
}
