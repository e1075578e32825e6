/*
 * Serializable record that keeps string values in a ContentBean, plus a separate list of key names
 * and an optional id. Two models are equal when both their address and date values match.
 */
package com.ixranor.provider.basemodel;

import com.ixranor.common.useful.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseModel implements Serializable {

	public static final String _ID = "_id";
	private static final long serialVersionUID = 5237560299547436696L;
	/**
	 * Holds the field values; getData returns this same object and setData replaces it, so changes
	 * made through either show in the model.
	 */
	protected ContentBean data = null;
	protected ArrayList<String> keyList = null;
	private String id;

	public BaseModel() {
		data = new ContentBean();
		keyList = new ArrayList<String>();
	}

	public BaseModel(String id) {
		super();
		this.id = id;
		data = new ContentBean();
		keyList = new ArrayList<String>();
	}

	public void addKey(String key) {
		keyList.add(key);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * True only when this record's address and date are both non-empty and equal to obj's. A
	 * record missing either value matches nothing, not even itself.
	 */
	public boolean isTheSameRecord(BaseModel obj) {
		boolean flag = false;
		if (!StringUtil.isEmpty(this.data.get("address"))
				&& !StringUtil.isEmpty(this.data.get("date"))
				&& this.data.getString("address").equals(obj.get("address"))
				&& this.data.getString("date")
						.equals(obj.get("date"))) {
			flag = true;
		}
		return flag;
	}

	@Override
	public boolean equals(Object o) {
		BaseModel obj = (BaseModel) o;
		return isTheSameRecord(obj);
	}

	public void put(String key, String value) {
		data.put(key, value);		
	}

	public ContentBean getData() {
		return data;
	}

	public void setData(ContentBean data) {
		this.data = data;
	}

	public String get(String key) {
		return data.getString(key);
	}

	public HashMap<String, String> getMap() {
		return data.getMap();
	}

}
