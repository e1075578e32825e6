/*
 * Sends HTTP POST and GET requests and saves response bodies to files, all through one static
 * Apache HttpClient that every method shares. Each method first writes its timeout, in seconds
 * times 1000, into that client's connection and socket timeout parameters, so the value stays on
 * the shared client for later calls until another call overwrites it. The request methods return
 * the whole body as bytes for status 200 and null otherwise. The download methods stream the body
 * in 1024-byte chunks into a file, and some variants report progress to an Android Handler or an
 * AbsDownLoadManager, or return timings instead of a success flag.
 */
package com.telnonix.airrunner.sensor.utils;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telnonix.monitorservice.AbsDownLoadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * @Description:Http通信实现
 */
public final class HttpUtil {

	/** The http client used to send request */
	private static final HttpClient httpclient = new DefaultHttpClient();	

	/**
	 * 发送Post请求
	 * 
	 * @param urlAddr
	 *            url地址
	 * @param sendData
	 *            发送的数据
	 * @param timeOutSeconds
	 *            超时设置
	 * @return 响应数据, 状态码非200时返回null
	 * @throws Exception
	 */
	public static byte[] httpPostRequest(String urlAddr, byte[] sendData, int timeOutSeconds)
	throws Exception {
		// Timeouts go onto the shared client's parameters, not onto this request; for example,
		// timeOutSeconds 10 becomes 10000 ms both for connecting and for waiting on data.
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpPost httppost = new HttpPost(urlAddr);
		// A null payload still sends the POST, only without a body.
		if (sendData != null) {
			ByteArrayEntity bae = new ByteArrayEntity(sendData);
			// The body is labeled as JSON text in UTF-8, and the given bytes are sent as they are.
			bae.setContentType("text/x-json;charset=UTF-8");
			httppost.setEntity(bae);
		} else {
			System.out.println("Post请求的sendData数据为空.");
		}

		HttpResponse response = httpclient.execute(httppost);
		// Only exactly 200 counts as success, so any other status, including other 2xx codes,
		// yields null and callers must check for null before using the result.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// Reads the entire response body into memory before returning.
			return EntityUtils.toByteArray(response.getEntity());
		} else {
			return null;
		}
	}
	
	/**
	 * 发送Post请求
	 * 
	 * @param url
	 *            url地址
	 * @param params
	 *            发送的表单参数
	 * @param timeOutSeconds
	 *            超时设置
	 * @return 响应数据, 状态码非200时返回null
	 * @throws Exception
	 */
	public static byte[] httpPostRequest(String url, List<NameValuePair> params, int timeOutSeconds)
	throws Exception {
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpPost httppost = new HttpPost(url);
		// The parameters are URL-encoded as UTF-8 into a form body, and null params send a POST
		// with no body.
		if (params != null) {
			UrlEncodedFormEntity bae = new UrlEncodedFormEntity(params, "utf-8");
			httppost.setEntity(bae);
		} else {
			System.out.println("Post请求的sendData数据为空.");
		}

		HttpResponse response = httpclient.execute(httppost);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toByteArray(response.getEntity());
		} else {
			return null;
		}
	}

	/**
	 * Issues a GET and returns the full body for status 200 or null for any other status, while
	 * network failures propagate as exceptions.
	 */
	public static byte[] httpGetRequest(String urlAddr, int timeOutSeconds) throws Exception {
		System.out.println("请求的url = "+urlAddr);
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		HttpResponse response = httpclient.execute(httpGet);

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toByteArray(response.getEntity());
		} else {
			return null;
		}

	}
	
	/**
	 * Saves the body of urlAddr to filePath and returns true only when the number of bytes written
	 * equals the entity's declared Content-Length.
	 */
	public static boolean httpDownLoad(String urlAddr, int timeOutSeconds, String filePath)
	throws Exception {
		long downloadLength = 0L;
		long contentLength = -1;
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		// The status code is not consulted here, so whatever body the server returns is written
		// and only the length comparison decides the result.
		HttpResponse response = httpclient.execute(httpGet);
		
		HttpEntity entity = response.getEntity();
		InputStream is = entity.getContent();
		// getContentLength is negative when the server sends no length, and because downloadLength
		// starts at 0 and only grows, such a download returns false.
		contentLength = entity.getContentLength();
		FileOutputStream fileOutputStream = null;
		if (is != null) {
			File file = new File(filePath);
			// Any existing file at the path is removed before the new content is written.
			if(file.exists()){
				file.delete();
			}
			fileOutputStream = new FileOutputStream(file);
            
            byte[] b = new byte[1024];
            int charb = -1;
            // read returns how many bytes it filled, so only that many are written; a 2500-byte
            // body arrives as 1024, 1024 and 452 bytes, and downloadLength ends at 2500.
            while ((charb = is.read(b)) != -1) {
                fileOutputStream.write(b, 0, charb);
                downloadLength += charb;
            }
        }
        fileOutputStream.flush();
        if (fileOutputStream != null) {
            fileOutputStream.close();
        }

		return downloadLength == contentLength;
	}
	
	/**
	 * Streams the body to filePath like the plain download but returns the milliseconds spent in
	 * the read loop, which excludes connecting and waiting for the response headers because timing
	 * starts after execute returns.
	 */
	public static long httpDownLoadReturnSpendTime(String urlAddr, int timeOutSeconds, String filePath)
	throws Exception {
		long downloadLength = -1L;
		long contentLength = -1;
		long spendTime=0;
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		HttpResponse response = httpclient.execute(httpGet);
		
		HttpEntity entity = response.getEntity();
		InputStream is = entity.getContent();
		contentLength = entity.getContentLength();
		long startTime;
		FileOutputStream fileOutputStream = null;
		if (is != null) {
			File file = new File(filePath);
			if(file.exists()){
				file.delete();
			}
			fileOutputStream = new FileOutputStream(file);
            
            byte[] b = new byte[1024];
            int charb = -1;
            // The clock starts just before the first read, so the result covers only transferring
            // and writing the body.
            startTime=System.currentTimeMillis();
            while ((charb = is.read(b)) != -1) {
                fileOutputStream.write(b, 0, charb);
                downloadLength += charb;
            }
            spendTime=System.currentTimeMillis()-startTime;
        }
        fileOutputStream.flush();
        if (fileOutputStream != null) {
            fileOutputStream.close();
        }

		return spendTime;
	}
	/**
	 * Measures a GET for timing purposes and never throws: it returns a four-slot array whose
	 * slots are filled as each step completes, and slot 3 tells whether every step finished.
	 */
	public static long[]  httpDowloadWebContent(String urlAddr,int  timeOutSeconds, String tempFile){
		long downloadLength = -1L;
		//0-连接时间；1-下载时间;2-下载内容;3-成功(1)/失败(-1);
		long[]  spendTime=new long [4];
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		FileOutputStream fileOutputStream = null;
		try {

			// Slot 0 covers execute, which includes connecting, sending the request and receiving
			// the response headers.
			long connStartTime=System.currentTimeMillis();
			HttpResponse response = httpclient.execute(httpGet);
			spendTime[0]=System.currentTimeMillis()-connStartTime;
			
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			
			long startTime;
			File file=new File(tempFile);
			if (is != null) {		        
				if(file.exists()){
					file.delete();
				}
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				
				byte[] b = new byte[1024];
				int charb = -1;

				startTime=System.currentTimeMillis();
				while ((charb = is.read(b)) != -1) {
					fileOutputStream.write(b, 0, charb);
					downloadLength += charb;
				}
				// Slot 2 takes the byte count after the loop ends and slot 1 the time in ms spent
				// in the loop.
				spendTime[2]=downloadLength;
				spendTime[1]=System.currentTimeMillis()-startTime;
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
				// The file serves only the measurement, so it is deleted after closing and nothing
				// stays at tempFile on success.
				if (file.exists()) {
					file.delete();
				}	
			}
		} catch (Exception e) {
			// Any exception, from connecting through closing, sets slot 3 to -1 and returns the
			// slots filled so far; for example, a timeout while reading leaves slot 0 set and
			// slots 1 and 2 at 0.
			spendTime[3]=-1;
			Log.v("","httptest exception:"+e.getMessage());
			e.printStackTrace();
			return spendTime;
			
		}
		// Reached only when no exception occurred.
		spendTime[3]=1;
		Log.v("","httptest end:"+spendTime[2]);
		return spendTime;
		
	}
	
	/**
	 * Saves the body to filePath relative to external storage and reports to handler: what 0
	 * carries FileLength before reading, what 1 carries DownedFileLength after each chunk, and a
	 * final what 2 or 3 tells whether the byte count matched the declared length.
	 */
	public static boolean httpDownLoad(String urlAddr, int timeOutSeconds, String filePath, Handler handler)
	throws Exception {
		long downloadLength = 0L;
		long contentLength = -1;
		
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		HttpResponse response = httpclient.execute(httpGet);
		
		HttpEntity entity = response.getEntity();
		InputStream is = entity.getContent();
		FileOutputStream fileOutputStream = null;
		if (is != null) {
			{
				Message message = new Message();
				message.what = 0;
				Bundle bundle = new Bundle();
				// contentLength is read only inside the stream check, so it stays -1 when the
				// entity has no stream.
				contentLength = entity.getContentLength();
				bundle.putLong("FileLength", contentLength);
				message.setData(bundle);
            	handler.sendMessage(message);
			}
			File file = new File(Environment.getExternalStorageDirectory(), filePath);
			if(file.exists()){
				file.delete();
			}
			fileOutputStream = new FileOutputStream(file);
            
            byte[] b = new byte[1024];
            int charb = -1;
            // One progress message is posted per read, so a 1 MiB body posts at least 1024 of them
            // to the handler's queue.
            while ((charb = is.read(b)) != -1) {
                fileOutputStream.write(b, 0, charb);
                downloadLength += charb;
                
                {
	            	Message message = new Message();
	            	message.what = 1;
	            	Bundle bundle = new Bundle();
                    bundle.putLong("DownedFileLength", downloadLength);
                    message.setData(bundle);
	            	handler.sendMessage(message);
                }
            }
            {
		    	// Success is judged by length alone, so an unknown length of -1 always ends with
		    	// what 3.
		    	boolean isSuccess = (downloadLength == contentLength );
		    	Message message = new Message();
		    	message.what = isSuccess ? 2:3;
		    	handler.sendMessage(message);
            }
        }
        fileOutputStream.flush();
        if (fileOutputStream != null) {
            fileOutputStream.close();
        }

		return downloadLength == contentLength;
	}

	/**
	 * Saves the body to fileName inside the directory filePath, and unlike the other Handler
	 * variant it checks the status first: anything but 200 sends what 3 and returns false without
	 * creating the file.
	 */
	public static boolean httpDownLoad(String urlAddr, int timeOutSeconds, String filePath, String fileName, Handler handler)
	throws Exception {
		long downloadLength = 0L;
		long contentLength = -1;
		
		boolean isSuccess = false;
		
		System.out.println("请求的url = "+urlAddr);
		
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		HttpResponse response = httpclient.execute(httpGet);
		
		HttpEntity entity = response.getEntity();

		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) 
		{
           	Message message = new Message();
        	message.what = 3;
        	handler.sendMessage(message);
		}
		else 
		{
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				{
					Message message = new Message();
					message.what = 0;
					Bundle bundle = new Bundle();
					contentLength = entity.getContentLength();
					bundle.putLong("FileLength", contentLength);
					message.setData(bundle);
	            	handler.sendMessage(message);
				}
				File file = new File(filePath, fileName);
				if(file.exists()){
					file.delete();
				}
				fileOutputStream = new FileOutputStream(file);
	            
	            byte[] b = new byte[1024];
	            int charb = -1;
	            while ((charb = is.read(b)) != -1) {
	                fileOutputStream.write(b, 0, charb);
	                downloadLength += charb;
	                
	                {
		            	Message message = new Message();
		            	message.what = 1;
		            	Bundle bundle = new Bundle();
	                    bundle.putLong("DownedFileLength", downloadLength);
	                    message.setData(bundle);
		            	handler.sendMessage(message);
	                }
	            }
	            {
	            	// isSuccess is assigned only here, so it stays false whenever the entity has
	            	// no stream.
	            	isSuccess = (downloadLength == contentLength );
	            	Message message = new Message();
	            	message.what = isSuccess ? 2:3;
	            	handler.sendMessage(message);
	            }
	        }
	        fileOutputStream.flush();
	        if (fileOutputStream != null) {
	            fileOutputStream.close();
	        }
		}
		return isSuccess;
	}

	/**
	 * Saves the body to fileName under external storage while driving downloadManager through
	 * onDownloadBegin, onDownloading after each chunk and onDownloadingFinish with a cause code,
	 * and checkIsContinue lets the manager stop the transfer.
	 */
	public static boolean httpDownLoad(String urlAddr, int timeOutSeconds, String fileName, AbsDownLoadManager downloadManager)
	throws Exception {
		// 0-成功; 1-请求失败或长度不符; 2-被中止
		int failedCause = 0;
		long downloadLength = 0L;
		long contentLength = -1;
		
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOutSeconds * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutSeconds * 1000);
		HttpGet httpGet = new HttpGet(urlAddr);
		HttpResponse response = httpclient.execute(httpGet);
		
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) 
		{
			// On a non-200 status the manager still gets a begin call with length -1 followed by a
			// finish call with cause 1, so it sees the same call order as for a real download.
			downloadManager.onDownloadBegin(contentLength);
			downloadManager.onDownloadingFinish(1);
			
			return false;
		}
		else 
		{
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				contentLength = entity.getContentLength();
				downloadManager.onDownloadBegin(contentLength);
				
				File file = new File(Environment.getExternalStorageDirectory(), fileName);
				if(file.exists()){
					file.delete();
				}
				fileOutputStream = new FileOutputStream(file);
	            
	            byte[] b = new byte[1024];
	            int charb = -1;
	            while ((charb = is.read(b)) != -1) {
	            	// The stop check runs after a chunk is read but before it is written, so that
	            	// chunk is dropped and the file ends short of the bytes received.
	            	if (!downloadManager.checkIsContinue()) {
	            		failedCause = 2;
	            		break;
	            	}
	                fileOutputStream.write(b, 0, charb);
	                downloadLength += charb;
	                
	                downloadManager.onDownloading(downloadLength);
	            }
            	// A stop (cause 2) is kept; otherwise the cause is 0 when the byte count equals
            	// the declared length and 1 when it does not, so 900 of 1000 bytes gives 1.
            	if (failedCause == 0) 
	            	failedCause = (downloadLength == contentLength) ?0:1;
            	
	            downloadManager.onDownloadingFinish(failedCause);
	        }
	        fileOutputStream.flush();
	        if (fileOutputStream != null) {
	            fileOutputStream.close();
	        }
			// The return value compares lengths only and does not tell a stop from a short
			// transfer, which only the cause code passed to onDownloadingFinish does.
			return downloadLength == contentLength;
	        			
		}
	}
}
