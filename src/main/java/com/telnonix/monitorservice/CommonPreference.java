package com.telnonix.monitorservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统配置管理类，存储系统的一些简单数据, 切记不要存放一些List类的数据
 * 
 */
public class CommonPreference {

    /**
     * Every setting of every type shares this one preferences file.
     */
    private static final String SP_NAME = "common_preference";

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_MULTI_PROCESS makes each fetch notice writes made by other processes.
        return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * settingName does not affect which file is used; the key is applied by the caller.
     */
    private static SharedPreferences.Editor getSettingEditor(Context context, String settingName) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
    }

    /**
     * 设置布尔类型的设置值
     * 
     * @param settingName 设置名
     * @param value 设置值
     */
    public static void setBooleanSettingValue(Context context, String settingName, boolean value) {
        // commit writes to disk synchronously before returning, so every setter blocks the calling
        // thread.
        getSettingEditor(context, settingName).putBoolean(settingName, value).commit();
    }

    /**
     * 获取布尔类型的设置值
     * 
     * @param settingName 设置名
     * @param defValue 缺省值
     * @return 存在则返回设置值，否则返回缺省值
     */
    public static boolean getBooleanSettingValue(Context context, String settingName, boolean defValue) {
        // Keys are typed. Reading a key stored under another type, for example as int, throws
        // ClassCastException.
        return getSharedPreferences(context).getBoolean(settingName, defValue);
    }

    /**
     * 设置整型的设置值
     * 
     * @param settingName 设置名
     * @param value 设置值
     */
    public static void setIntSettingValue(Context context, String settingName, int value) {
        getSettingEditor(context, settingName).putInt(settingName, value).commit();
    }

    /**
     * 获取整型的设置值
     * 
     * @param settingName 设置名
     * @param defValue 缺省值
     * @return 存在则返回设置值，否则返回缺省值
     */
    public static int getIntSettingValue(Context context, String settingName, int defValue) {
        return getSharedPreferences(context).getInt(settingName, defValue);
    }

    /**
     * 设置长整型的设置值
     * 
     * @param settingName 设置名
     * @param value 设置值
     */
    public static void setLongSettingValue(Context context, String settingName, long value) {
        getSettingEditor(context, settingName).putLong(settingName, value).commit();
    }

    /**
     * 设置字符串类型的设置
     * 
     * @param settingName 设置名
     * @param value 设置值
     */
    public static void setStringSettingValue(Context context, String settingName, String value) {
        getSettingEditor(context, settingName).putString(settingName, value).commit();
    }

    /**
     * 获取字符串类型的配置值
     * 
     * @param settingName 设置名
     * @param defValue 缺省值
     * @return 存在则返回设置值，否则返回缺省值
     */
    public static String getStringSettingValue(Context context, String settingName, String defValue) {
        // Storing a null string removes the key, so later reads return defValue.
        return getSharedPreferences(context).getString(settingName, defValue);
    }

    /**
     * 获取长整型的配置值
     * 
     * @param settingName 设置名
     * @param defValue 缺省值
     * @return 存在则返回设置值，否则返回缺省值
     */
    public static long getLongSettingValue(Context context, String settingName, long defValue) {
        // int and long are distinct stored types. A key saved with setIntSettingValue throws
        // ClassCastException here.
        return getSharedPreferences(context).getLong(settingName, defValue);
    }
}
