package com.ixranor.music.app.trafficbank.club.http;

import com.ixranor.common.http.ResBean;

/**
 * Shared HTTP constants plus static entry points that all go through one lazily created
 * HttpConnectionImpl.
 */
public class HttpUtils {
    //定义缓冲的长度
  public	static final int BUFFER_READ_SIZE = 8096;
  public	static final String ENCODING = "utf-8"; 
  public	static final String NET_CMWAP = "cmwap";
  public	static final String NET_CTWAP = "ctwap";
  public	static final String NET_WIFI = "wifi";
	public static final int CODE_OK = 200; // Ok
	public static final int CODE_CREATED = 201; // Created
	public static final int CODE_BAD_REQUEST = 400; // Bad Request-客户端请求的语法错误
	public static final int CODE_REQUEST_ERROR = 404; // Not Found
	public static final int CODE_SERVERERROR = 500;//500 Internal Server Error - 服务器内部错误
	public static final int CODE_NETERROR = 505;//505 HTTP - 版本不受支持
	public static final int CODE_TIMEOUT = 504;//504 请求超时
	/**
	 * Mutable process-wide network state. Every caller sees the same values.
	 */
	public static boolean CTWAP = true;
	public static String NET_TYPE = "";
	/**
	 * 连接协议
	 */
	public static HttpConnectionImpl httpConnection=null;
	
	/**
	 * 获取连接
	 * @return
	 */
	public static HttpConnectionImpl getHttpConnection(){
		if(httpConnection==null){
			httpConnection=new HttpConnectionImpl();
		}
		return httpConnection;
	}
	/**
	 * get请求服务器，返回服务器响应信息
	 * @param urlStr url地址
	 * @param timeout 超时时间
	 * @return 返回服务器数据信息及相关信息，失败不进行重试
	 */
	public static ResBean getStream(String urlStr,int timeout){
		return getHttpConnection().getStream(urlStr, timeout);
	}
	/**
	 * post请求服务器，返回服务器响应信息
	 * @param urlStr url地址
	 * @param json 请求数据
	 * @return 服务器响应信息
	 */
	public static ResBean postStream(String mobile,String imsi, String imei,String urlStr, String json) {
		
		// Only urlStr and json are forwarded. The mobile, imsi and imei arguments are not sent,
		// and the timeout is fixed at 0.
		return getHttpConnection().postStream(urlStr, json, 0);
	}

}
