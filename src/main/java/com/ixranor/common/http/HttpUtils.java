/*
 * Holds shared HTTP constants and lazily created client objects, and switches JVM-wide proxy
 * settings from the current network type. HttpGeter and HttpPoster are created once under a class
 * lock and dropped by recycle. The HttpConnectionImpl behind getStream and postStream is kept
 * separately.
 */
package com.ixranor.common.http;

import com.ixranor.music.app.trafficbank.club.http.HttpConnectionImpl;

import java.util.Properties;

/**
 * http网络通信工具类.
 */
public class HttpUtils {
	
	public static final int BUFFER_SIZE = 16 * 1024;// 缓存区大小

	public static final int ARRAY_SIZE = 8 * 1024;
	
	/**
	 * Timeouts are in milliseconds, so these are 10 s and 30 s.
	 */
	public static final int DEFAULT_GET_BITMAP_TIMEOUT = 10 * 1000;
	
	public static final int DEFAULT_GET_POST_TIMEOUT = 30 * 1000;
	
	public static final int CODE_REQUEST_ERROR = 404;
	
	public static final int CODE_OK = 200;
	
	public static final int CODE_CREATED = 201;

	public static final int CODE_BAD_REQUEST = 400;
	
	public static final int CODE_TIMEOUT = 504;
	
	public static final int CODE_NETERROR = 505;
	
	public static final int CODE_SERVERERROR = 500;

	public static final String CONN = "Connection";
	
	public static final String AUTH = "authentication";
	
	public static final String TIMEOUT = "time";
	
	public static final String NET_WIFI = "wifi";
	
	public static final String NET_CMWAP = "cmwap";
	
	public static final String NET_UNIWAP = "uniwap";
	
	public static final String NET_CTWAP = "ctwap";
	
	public static String ENCODING = "utf-8";
	
	/**
	 * Other code sets this before setProxy runs; the empty default leads to the branch that clears
	 * the proxy.
	 */
	public static String NET_TYPE = "";
	
	private static HttpGeter httpGeter = null;
	
	private static HttpPoster httpPoster = null;
	
	public static HttpConnectionImpl httpConnection = null;

	public static HttpGeter getHttpGeter() {
		// The second null check inside the lock stops two threads that both saw null from creating
		// two instances.
		if(httpGeter == null) {
			synchronized (HttpUtils.class) {
				if(httpGeter == null) {
					httpGeter = new HttpGeter();
				}
			}
		}
		return httpGeter;
	}
	
	public static HttpPoster getHttpPoster() {
		if(httpPoster == null) {
			synchronized (HttpUtils.class) {
				if(httpPoster == null) {
					httpPoster = new HttpPoster();
				}
			}
		}
		return httpPoster;
	}
	
	public static void setProxy() {
		// Matching uses contains, so any type name that includes a wap name selects that proxy;
		// checks run in the order ctwap, cmwap, uniwap, and the first match wins.
		if(NET_TYPE.contains(NET_CTWAP) || NET_TYPE.equals(NET_CTWAP)) {
			//电信wap
		    Properties prop = System.getProperties();
		    prop.put("http.proxyHost", "10.0.0.200");
		    prop.put("http.proxyPort", "80");
		} else if(NET_TYPE.contains(NET_CMWAP) || NET_TYPE.equals(NET_CMWAP)) {
			//移动wap
		    Properties prop = System.getProperties();
		    prop.put("http.proxyHost", "10.0.0.172");
		    prop.put("http.proxyPort", "80");
		} else if(NET_TYPE.contains(NET_UNIWAP) || NET_TYPE.equals(NET_UNIWAP)) {
			//联通wap
		    Properties prop = System.getProperties();
		    prop.put("http.proxyHost", "10.0.0.172");
		    prop.put("http.proxyPort", "9201");
		} else {
		    // Any other type removes both proxy properties, so later connections that read these
		    // system properties go direct.
		    Properties prop = System.getProperties();
		    if(prop.containsKey("http.proxyHost")) {
		    	prop.remove("http.proxyHost");
		    }
		    if(prop.containsKey("http.proxyPort")) {
		    	prop.remove("http.proxyPort");
		    }
		}
	}
	
	public static void recycle() {
		// httpConnection is not reset here and survives recycle.
		httpGeter = null;
		httpPoster = null;
	}

	public static ResBean getStream(String url, int timeOut){
		return getHttpConnection().getStream(url, timeOut);
	}
    
	public static ResBean postStream(String mobile, String imsi,
			String imei, String path, String postData){
		// Only path and postData are passed on, with timeout 0.
		return getHttpConnection().postStream(path, postData, 0);
	}

	public static HttpConnectionImpl getHttpConnection() {
		if(httpConnection == null){
			httpConnection = new HttpConnectionImpl();
		}
		return httpConnection;
	}
}
