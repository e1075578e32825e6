/*
 * Reads stored mobile-data and wifi traffic totals and reports them to the server on a background
 * thread. The totals come from the "prefnet" preferences, or from traf.properties in the app data
 * directory when both stored values are zero. Before reporting, it tries to fill in the user id,
 * the inviter id and the phone number.
 */
package com.ixranor.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixranor.common.http.HttpUtils;
import com.ixranor.common.log.Logs;
import com.ixranor.common.system.AndroidDevice;
import com.ixranor.common.system.ApnUtils;
import com.ixranor.common.system.SystemResource;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.Constant;
import com.ixranor.music.http.UserService;
import com.ixranor.music.http.bean.ResResult;
import com.ixranor.music.http.config.Urls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 更新流量信息类
 */

public class TrafficSubmit {

	public void saveInFile(Context context) {

		SharedPreferences pref = context.getSharedPreferences(
				TrafficStatsReceiver.PREF_FILE, 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.commit();

		try {
			File file = new File(SystemResource.getAppDataDirectory()
					+ "/traf.properties");
			if (!file.exists()) {
				file.createNewFile();
			}
			// 保存流量信息
			Properties props = new Properties();
			FileInputStream fis = new FileInputStream(file);
			props.load(fis);

			// The output stream is opened only after load, because opening a FileOutputStream
			// empties the file.
			FileOutputStream fos = new FileOutputStream(file);
			props.save(fos, "");
			fis.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public long[] readFromFile(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				TrafficStatsReceiver.PREF_FILE, 0);
		long gprs = pref.getLong(TrafficStatsReceiver.PREF_GPRS, 0);
		long wifi = pref.getLong(TrafficStatsReceiver.PREF_WIFI, 0);

		// The properties file is read only when both stored values are zero. If either one is set,
		// both come from preferences.
		if (gprs == 0 && wifi == 0) {
			try {
				File file = new File(SystemResource.getAppDataDirectory()
						+ "/traf.properties");
				if (!file.exists()) {
					file.createNewFile();
				}
				// 读取流量信息
				Properties props = new Properties();
				FileInputStream fis = new FileInputStream(file);
				props.load(fis);
				gprs = StringUtil.toLong(props.getProperty("gprs"));
				wifi = StringUtil.toLong(props.getProperty("wifi"));

				fis.close();
			} catch (Exception e) {
				Logs.i(e);
			}
		}
		// The array order is gprs then wifi. submitInTime relies on this order.
		long[] rtn = { gprs, wifi };
		return rtn;
	}

	public void submitInTime(final Context context) {
		// 读取流量信息并在后台线程上传
		new Thread(new Runnable() {
			public void run() {
				long[] traf = readFromFile(context);
				submit(context, traf[0], traf[1]);
			}
		}).start();
	}

	// 上传流量统计，成功返回 true
	private boolean submit(Context context, long all3g, long allwifi) {
		SharedPreferences preferences = context.getSharedPreferences(
				"musicsetting", 0);

		ApnUtils apn = new ApnUtils();
		// Reads the current default network type and keeps it in HttpUtils.NET_TYPE.
		String netType = apn.getDefaultNetType(context);
		// 没有默认 APN 时为 null，保留原值
		if (netType != null)
			HttpUtils.NET_TYPE = netType;

		if (StringUtil.isEmpty(Constant.USER_ID))
			Constant.USER_ID = preferences.getString("userId", "");
		// 将邀请人 ID 值保存
		String inviteId = preferences.getString("inviterUserid", "");
		// When no inviter id is stored yet, it is taken from MusicApp and saved. This happens on
		// every call until a value is stored.
		if (StringUtil.isEmpty(inviteId)) {
			inviteId = ((MusicApp) context.getApplicationContext())
					.getInviterIdFromMessage();
			preferences.edit().putString("inviterUserid", inviteId)
					.commit();
		}

		// 判断是否注册
		if (!StringUtil.isEmpty(Constant.USER_ID)) {
			ResResult rs = null;
			UserService.initHeaders();
			rs = UserService.getContent(Urls.getTrafficStat(all3g, allwifi));
			if (rs != null && rs.getStatus() == 200
					&& StringUtil.toBoolean(rs.getContent()))
				return true;
		} else {
			String nowImsi = AndroidDevice.getIMSI(context);
			// 判断是否获取到 IMSI
			if (!StringUtil.isEmpty(nowImsi)) {
				ResResult result = null;
				int versionCode = 0;
				String phoneName = Build.PRODUCT;
				String modelName = Build.BRAND;
				String version = Build.VERSION.RELEASE;
				try {
					versionCode = context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}
				// When MSISDN is already known, no lookup happens and result stays null, so the
				// version and "exist" flags below are not written.
				if (StringUtil.isEmpty(Constant.MSISDN)) {
					result = UserService.getMobileByImsi(nowImsi);
					if (result.getStatus() == 200) {
						Constant.MSISDN = result.getContent();
						// The headers are set up again after the lookup on every branch, so later
						// requests use the current MSISDN.
						UserService.initHeaders();
					} else {
						UserService.initHeaders();
					}
				} else {
					UserService.initHeaders();
				}

				if (result != null && result.getStatus() == 200
						&& result.getResultMap() != null) {
					preferences.edit()
							.putInt("version", versionCode).commit();
					preferences.edit()
							.putBoolean("exist", true)
							.commit();
				}

				long loginTimes = preferences.getLong(
						"loginTimes", 0);
				// loginTimes goes up by one on each call that reaches a readable IMSI, whether or
				// not anything is reported.
				loginTimes++;
				preferences.edit()
						.putLong("loginTimes", loginTimes)
						.commit();
				if (!StringUtil.isEmpty(Constant.USER_ID)) {
					preferences.edit()
							.putString("userId", Constant.USER_ID)
							.commit();
				}

			}
			if (!StringUtil.isEmpty(Constant.USER_ID)) {
				ResResult rs = null;
				UserService.initHeaders();
				rs = UserService.getContent(Urls.getTrafficStat(all3g, allwifi));
				if (rs != null && rs.getStatus() == 200
						&& StringUtil.toBoolean(rs.getContent()))
					return true;
			}

		}
		// The method returns false when there is no user id, when the response is missing or its
		// status is not 200, or when the content is not true.
		return false;
	}

}
