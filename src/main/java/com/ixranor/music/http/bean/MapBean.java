/*
 * Wraps a lazily created HashMap of String pairs with typed readers, plus a checked flag. All four
 * readers return a default instead of failing when the map is null.
 */
package com.ixranor.music.http.bean;

import com.ixranor.common.asynctask.IconBean;
import com.ixranor.common.useful.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 以暴露MAP的BEAN
 * 
 *
 */
public class MapBean extends IconBean implements Serializable{ 
	
	private static final long serialVersionUID = 7485547169183524112L;
	private boolean checked;
	//暴露出去
	private HashMap<String, String> map = null;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public HashMap<String, String> getMap() {
		return map;
	}

	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}

	/**
	 * Creates the map on first write, so a bean built without setMap still accepts values.
	 */
	public void put(String key, String value) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		map.remove(key);
		map.put(key, value);
	}
	/**
	 * 获取String值
	 * @param key
	 * @return 字符串
	 */
	public String get(String key) {
		// Returns "" for a null map, an absent key or a stored null, so callers never receive
		// null.
		String s="";
		if (map == null) {
			s= "";
		} else {
			s = map.get(key);
			if (s==null) {
				s = "";
			}
		}
		return s;
	}
	
	/**
	 * 获取整型值
	 * @param key
	 * @return 返回整型值
	 */
	public int getInt(String key) {
		// Unlike get, passes a missing key's null straight to StringUtil.toInt.
		return map == null?0:StringUtil.toInt(map.get(key));
	}

	public boolean getBoolean(String key) {
		return map == null?false:StringUtil.toBoolean(map.get(key));
	}
	
	public long getLong(String key) {
		return map == null?0:StringUtil.toLong(map.get(key));
	}
	
}
