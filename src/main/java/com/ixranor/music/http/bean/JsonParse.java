/*
 * Converts JSON text or org.json values into MapBean records, lists of records, string lists and
 * lists of record lists, storing every field as a string. Each object goes through parseToObjMap,
 * which copies each key with getString and lets dealData choose an icon URL from known image keys.
 * Relative image paths are turned into absolute URLs by prefixing the portal base address. Methods
 * taking a String catch parse errors and return null, or an empty list in the case of
 * parseToListMap.
 */
package com.ixranor.music.http.bean;

import com.ixranor.common.log.Logs;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.http.config.Urls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json
 * 
 */
public class JsonParse {

	/**
	 * Returns null when the text is not a valid JSON object, after logging the parser message.
	 */
	public static MapBean parseToObjMap(String jsonStr) {
		MapBean map = null;
		try {
			JSONObject obj = new JSONObject(jsonStr);
			map = parseToObjMap(obj);
		} catch (JSONException e) {
			Logs.e("JsonParse", e.getMessage());
		}
		return map;
	}


	public static String parseToString(JSONObject obj){
		String str = null;
		if(obj != null){
			str =  obj.toString();
		}
		return str;
	}
	
	/**
	 * json对象 -> 对象
	 */
	public static MapBean parseToObjMap(JSONObject obj) {
		MapBean map = null;
		if (obj != null) {
			map = new MapBean();
			String key = null;
			String value = null;
			// Key order follows the JSONObject iterator, so when several image keys are present,
			// dealData's last call decides the icon until the checks below run.
			for (Iterator<String> it = obj.keys(); it.hasNext();) {
				key = it.next();
				value = getString(key, obj);
				map.put(key, value);
				
				dealData(map,key,value);
				
			}
			
			// These checks run after the loop, so sns_picurl and then image_url override any icon
			// dealData set; image_url is applied last and wins when both are non-empty.
			if(!"".equals(map.get("sns_picurl"))){
				String url = map.get("sns_picurl");
				if(url.startsWith("/")){
					url = "http://media.example:38078/portal"+url;
				}
				map.setIconurl(url);	
			}
			
			if(!"".equals(map.get("image_url"))){
				String url = map.get("image_url");
				if(url.startsWith("/")){
					url = "http://media.example:38078/portal"+url;
				}
				map.setIconurl(url);	
			}
		}
		return map;
	}

	/**
	 * json数组 -> 对象列表
	 */
	public static List<MapBean> parseToListMap(JSONArray array) throws JSONException {
		int len = array.length();
		// Capacity is sized at about 110% of the element count plus 5, e.g. 20 elements give
		// 20*110/100+5 = 27.
		List<MapBean> list = new ArrayList<MapBean>(len * 110 / 100 + 5);
		for (int i = 0; i < len; i++) {
			// An element that is not an object throws JSONException to the caller instead of being
			// skipped.
			list.add(parseToObjMap(array.getJSONObject(i)));
		}
		return list;
	}


	public static List<MapBean> parseToListMap(String jsonStr) {
		List<MapBean> list;
		try {
			JSONArray array = new JSONArray(jsonStr);
			int len = array.length();
	       list = new ArrayList<MapBean>(len * 110 / 100 + 5);
			for (int i = 0; i < len; i++) {
				list.add(parseToObjMap(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// Malformed text yields an empty list rather than null.
			list = new ArrayList<MapBean>();
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * jsonArray -> List<String>
	 */
	public static List<String> parseToListString(String jsonStr) {
		List<String> list = null;
		try {
			JSONArray array = new JSONArray(jsonStr);
			int len = array.length();
			list = new ArrayList<String>(len * 110 / 100 + 5);
			for (int i = 0; i < len; i++) {
				list.add(array.getString(i));
			}
		} catch (Exception e) {

		}
		return list;
	}
	
	/**
	 * 解析json，将json中的jsonArray解析成List<Object>列表
	 */
	public static List<Object> parseToListObject(String jsonStr) {
		List<Object> list = null;
		try {
			JSONArray array = new JSONArray(jsonStr);
			int len = array.length();
			list = new ArrayList<Object>(len * 110 / 100 + 5);
			for (int i = 0; i < len; i++) {
				list.add(parseToObjMap(array.getJSONObject(i)));
			}
		} catch (JSONException e) {

		}
		// If an element is not an object, the loop stops and the list filled so far is returned;
		// invalid text returns null.
		return list;
	}
	
	public static List<Object> parseToListObject(JSONArray jsonArray) {
		List<Object> list = null;
		try {
			int len = jsonArray.length();
			list = new ArrayList<Object>(len * 110 / 100 + 5);
			for (int i = 0; i < len; i++) {
				list.add(parseToObjMap(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {

		}
		return list;
	}
	
	/**
	 * 将jsonArray(jsonArray(obj)) -> List<List<Object>>
	 */
	public static List<Object> parseToListOfListObject(String jsonStr) {
		List<Object> list = null;
		try {
			JSONArray array = new JSONArray(jsonStr);
			int len = array.length();
			list = new ArrayList<Object>(len * 110 / 100 + 5);
			for (int i = 0; i < len; i++) {
				// Every outer element must itself be an array of objects, each converted with
				// parseToListObject(JSONArray).
				list.add(parseToListObject(array.getJSONArray(i)));
			}
		} catch (JSONException e) {

		}
		return list;
	}

	/**
	 * Falls back to "" whenever obj.getString throws, e.g. for a missing key, so callers never get
	 * null from here.
	 */
	public static String getString(String key, JSONObject obj) {
		String value = "";
		try {
			value = obj.getString(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static boolean getBoolean(String key, JSONObject obj) {
		boolean value = false;
		try {
			value = obj.getBoolean(key);
		} catch (JSONException e) {
		}
		return value;
	}

	public static int getInt(String key, JSONObject obj) {
		int value = 0;
		try {
			value = obj.getInt(key);
		} catch (JSONException e) {
			
		}
		return value;
	}
	
	private static void dealData(MapBean map,String key,String value){
		//对返回的图片地址做处理
		if(key.equalsIgnoreCase("img") || key.equalsIgnoreCase("from_user_picurl") || key.equalsIgnoreCase("user_icon")){//用戶图片
			// Non-empty values not starting with http are made absolute: "a/b.jpg" becomes base +
			// "/a/b.jpg", while "/a.jpg" becomes base + "/a.jpg"; empty or http values are stored
			// unchanged.
			if(!StringUtil.isEmpty(value) && !value.startsWith("http")){
				// Buffer capacity is the host length from Urls.HOST_SIZE plus the path length plus
				// 5 spare characters.
				StringBuffer buffer = StringUtil.getBuffer(Urls.HOST_SIZE+value.length()+5);
				
				if(value.startsWith("/")){
					buffer.append("http://media.example:38078/portal").append(value);
				}else{
					buffer.append("http://media.example:38078/portal").append("/").append(value);
				}
				map.setIconurl(buffer.toString());				
			}else{
				map.setIconurl(value);
			}
		}else if(key.equalsIgnoreCase("icon") || key.equalsIgnoreCase("PICURL")){
			map.setIconurl(value);
		}
	}
}
