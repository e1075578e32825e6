/*
 * Base for settings objects read from a JSON file. loadData asks RemoteSettingValuesManager for
 * the file path from the name and debug flag, and tries the older file location when that gives
 * null. It then hands the object to the subclass's setValues.
 */
package com.telnonix.monitorservice;

import android.content.Context;

import org.json.JSONObject;

public abstract class AbsJsonConfig {
    /**
     * json文件名称
     * */
    protected String mJsonFileName = null;
    /**
     * 是否是debug版本的文件
     * */
    protected boolean isDebug = false;
    /**
     * 上下文对象
     * */
    protected Context mContext = null;

    /**
     * Same as the three-argument constructor with isDebug false.
     */
    public AbsJsonConfig(String configFileName, Context context) {
        this.mJsonFileName = configFileName;
        this.isDebug = false;
        this.mContext = context;
    }

    /**
     * 构造函数
     */
    public AbsJsonConfig(String configFileName, boolean isDebug, Context context) {
        this.isDebug = isDebug;
        this.mJsonFileName = configFileName;
        this.mContext = context;
    }

    /**
     * 加载json文件的配置
     * */
    public void loadData() {
        String configPath = RemoteSettingValuesManager.getJsonFilePaths(mContext, mJsonFileName, isDebug);
        JSONObject jobj = RemoteSettingValuesManager.getJsonObject(configPath);

        if (jobj == null) {
            /*  如果得到的json文件对象为空,  */
            /* 则是因为可能是旧版本,使用old路径来获取json文件对象*/
            jobj = RemoteSettingValuesManager.getJsonObjectFromOldFile(mContext, mJsonFileName, isDebug);
        }
        if (jobj != null) {
            // Any exception from setValues is dropped, so fields set before the failure keep their
            // new values and the rest keep their old ones; when no JSON is found, every field is
            // left untouched.
            try {
                setValues(jobj);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置属性值
     * 
     * @param value json对象
     * */
    protected abstract void setValues(JSONObject value) throws Exception;

}
