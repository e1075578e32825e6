package com.ixranor.provider.basemodel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A record's column values, column name to value.
 */
public class ContentBean implements Serializable {

	private static final long serialVersionUID = -3190418265703322544L;
	private HashMap<String, String> map = new HashMap<String, String>();

	public void put(String key, String value) {
		map.put(key, value);
	}

	/**
	 * The stored value, null when the key is absent.
	 */
	public String get(String key) {
		return map.get(key);
	}

	/**
	 * Like get, but "" instead of null, so callers can call equals on it.
	 */
	public String getString(String key) {
		String s = map.get(key);
		return s == null ? "" : s;
	}

	public HashMap<String, String> getMap() {
		return map;
	}

}
