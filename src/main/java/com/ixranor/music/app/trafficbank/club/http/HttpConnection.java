package com.ixranor.music.app.trafficbank.club.http;

import android.graphics.Bitmap;

import com.ixranor.common.http.ResBean;

import java.util.HashMap;

/**
 * HTTP operations where every call takes its own timeout. Requests return a ResBean; downloads
 * return an int or a Bitmap.
 */
public interface HttpConnection {
	/**
	 * get请求
	 * @param url
	 * @param timeout
	 * @return
	 */
	ResBean getStream(String url,int timeout);
	/**
	 * post请求
	 * @param url
	 * @param json
	 * @param timeout
	 * @return
	 */
	ResBean postStream(String url,String json,int timeout);
	
	/**
	 * post请求
	 * @param url
	 * @param fileParams
	 * @param formdata
	 * @param timeout
	 * @return
	 */
	 ResBean postStreamByForm(String url,HashMap<String, String> fileParams,String formdata,int timeout);

	 int downloadFile(String urlStr, String filePath, String fileName,int timeout);

	/**
	 * 根据url下载图片
	 */
	 Bitmap downloadBitmap(String url,int timeout);
}
