package com.telnonix.monitorservice;

import android.content.Context;

import org.json.JSONObject;

/**
 * 远程JSON配置文件更新信息配置项类
 *
 */

public class RemoteJsonValues extends AbsJsonConfig {
	
	/** 服务器端配置版本信息(XML)的地址 */
	public String remoteSettingFileUrl = null;
	/** 本地配置文件的版本号 */
	public int remoteSettingFileVersion = 0;

	public RemoteJsonValues(Context context) {
		super("remote_json", context);
	}

	public RemoteJsonValues(Context context, boolean isDebug) {
		super("remote_json", isDebug, context);
	}

	@Override
	protected void setValues(JSONObject jObj) throws Exception {
		remoteSettingFileUrl = jObj.getString("remote_setting_file_url");
		remoteSettingFileVersion = jObj.getInt("remote_setting_file_version");
	}

}
