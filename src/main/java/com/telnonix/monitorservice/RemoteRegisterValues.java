/*
 * Holds the registration and upload addresses for the "register" JSON config; setValues copies
 * register_url and upload_url out of the object it receives.
 */
package com.telnonix.monitorservice;

import android.content.Context;

import com.telnonix.airrunner.sensor.utils.DebugModeUtils;

import org.json.JSONObject;

/**
 * 设备注册信息配置项类
 *
 */

public class RemoteRegisterValues extends AbsJsonConfig {
	
	public String registerUrl = null;
	/** 监测数据文件上传地址(HTTPTool) */
	public String uploadUrl = null;

	public RemoteRegisterValues(Context context) {
		super("register", DebugModeUtils.isDebugable, context);
	}

	@Override
	protected void setValues(JSONObject jObj) throws Exception {
		// getString throws when a key is missing, so both URLs must be present.
		registerUrl = jObj.getString("register_url");
		uploadUrl = jObj.getString("upload_url");
	}

}
