/*
 * Converts JSON text or org.json objects into MapBean maps with string values, and into lists of
 * such maps or of strings. The String entry points parse the text and then delegate to the
 * JSONObject and JSONArray overloads, which read each member through getString. Errors are handled
 * differently per method. parseToObjMap(String) stores the message under Constants.ERROR_KEY.
 * parseToListMap(String) returns an empty or partial list. The parseToListString and
 * parseToListObject variants return null when parsing fails, or the items collected before the
 * failure.
 */
package com.ixranor.music.app.trafficbank.util;

import com.ixranor.music.app.trafficbank.config.Constants;
import com.ixranor.music.http.bean.MapBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

	public static MapBean parseToObjMap(String jsonStr) {
		MapBean jsonMap = new MapBean(); 
		try {
			JSONObject json = new JSONObject(jsonStr);
			jsonMap = parseToObjMap(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid text gives a map with only this entry. For example, input "abc" yields key
			// error mapped to the parser's message.
			jsonMap.put(Constants.ERROR_KEY, e.getMessage());
		}
		return jsonMap;
	}
	
	/**
	 * Returns the same text for non-null input and null for null; no JSON parsing takes place.
	 */
	public static String parseToString(String jsonStr) {
		String title = null;
		if(jsonStr!=null){
			title =jsonStr.toString();
		}
		return title;
	}

	
	public static MapBean parseToObjMap(JSONObject json) {
		// Null input yields null rather than an empty map.
		MapBean jsonMap = null;
		if(json!=null){
			jsonMap = new MapBean(); 
			Iterator<String> keyItr = json.keys();
			while(keyItr.hasNext()){
				String key = keyItr.next();
				// Every value is stored as the string getString returns, or as the empty string
				// when it cannot be read.
				String value = JsonParse.getString(key, json);
				jsonMap.put(key, value);
			}
		}
		return jsonMap;
	}
	
	public static List<MapBean> parseToListMap(JSONArray jsons) throws JSONException{
		int len = jsons.length();
		// Capacity is about 10% above the element count plus 5. For example, 20 elements give
		// 20*110/100+5 = 27. A non-object element makes getJSONObject throw to the caller.
		List<MapBean> listMap = new ArrayList<MapBean>(len*110/100+5);
		for(int i=0;i<len;i++){
			listMap.add(parseToObjMap(jsons.getJSONObject(i)));
		}
		return listMap;
	}
	public static List<MapBean> parseToListMap(String jsonStr) {
		List<MapBean> listMap = new ArrayList<MapBean>(); 
		try {
			JSONArray jsons = new JSONArray(jsonStr);
			// If an element is not an object, getJSONObject throws; the catch keeps the maps added
			// before that element.
			if(jsons.length()!=0){
				for(int i=0;i<jsons.length();i++){
					listMap.add(parseToObjMap(jsons.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listMap;
	}
	public static List<String> parseToListString(String jsonStr) {
		List<String> listStr = null;
		try {
			JSONArray jsonA = new JSONArray(jsonStr);
			int len = jsonA.length();
			listStr = new ArrayList<String>(len*110/100+5); 
			for(int i=0;i<len;i++){
				listStr.add(jsonA.getString(i));
			}
		} catch (Exception e) {}
		return listStr;
	}

	public static List<Object> parseToListObject(String jsonStr) {
		List<Object> listMap = null;
		try {
			JSONArray jsons = new JSONArray(jsonStr);
			int len = jsons.length();
			listMap = new ArrayList<Object>(len*110/100+5);
			for(int i=0;i<len;i++){
				listMap.add(parseToObjMap(jsons.getJSONObject(i)));
			}
		} catch (JSONException e) {}
		return listMap;
	}
	public static List<Object> parseToListObject(JSONArray jsons) {
		List<Object> listMap = null;
		try {
			int len = jsons.length();
			listMap = new ArrayList<Object>(len*110/100+5);
			for(int i=0;i<len;i++){
				listMap.add(parseToObjMap(jsons.getJSONObject(i)));
			}
		} catch (JSONException e) {}
		return listMap;
	}
	public static List<Object> parseToListOfListObject(String jsonStr) {
		List<Object> listMap = null;
		try {
			JSONArray jsons = new JSONArray(jsonStr);
			int len = jsons.length();
			listMap = new ArrayList<Object>(len*110/100+5);
			for(int i=0;i<len;i++){
				// Each element must itself be an array. The inner call swallows its own errors, so
				// a bad inner element gives a null or partial entry without stopping this loop.
				listMap.add(parseToListObject(jsons.getJSONArray(i)));
			}
		} catch (JSONException e) {}
		return listMap;
	}

	/**
	 * A missing or unreadable key yields the empty string; getBoolean and getInt fall back the
	 * same way to false and 0, so an absent value looks like a stored default.
	 */
	public static String  getString(String key,JSONObject json){
		String value ="";
		try {
			value = json.getString(key);
		} catch (JSONException e) {
		}
		return value;
	}
	
	public static boolean  getBoolean(String key,JSONObject json){
		boolean value =false;
		try {
			value = json.getBoolean(key);
		} catch (JSONException e) {
		}
		return value;
	}
	
	public static int  getInt(String key,JSONObject json){
		int value =0;
		try {
			value = json.getInt(key);
		} catch (JSONException e) {
		}
		return value;
	}
	
}
