package com.ixranor.music.app.schoolarea.tools;

import android.graphics.drawable.Drawable;

/**
 * APK文件信息：图标、名称、包名、版本
 */
public class AppInfoData {

	private Drawable appicon;
	private String appname;
	private String apppackage;
	private String appversion;
	private int appversionCode;

	public void setAppicon(Drawable appicon) {
		this.appicon = appicon;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getApppackage() {
		return apppackage;
	}

	public void setApppackage(String apppackage) {
		this.apppackage = apppackage;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setAppversionCode(int appversionCode) {
		this.appversionCode = appversionCode;
	}

}
