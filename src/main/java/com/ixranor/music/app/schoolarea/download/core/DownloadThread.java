/*
 * Downloads one inclusive byte range of a remote file into its own temporary file in the download
 * directory, so several instances can each fetch a piece of the same file. call() builds the
 * temporary name from the file name and thread index, reports any bytes already on disk, then runs
 * processDownload, which resumes from the end of that temporary file. processDownload sends a
 * ranged request, either as a hand-written HTTPS POST on an SSL socket or through
 * HttpURLConnection for http URLs, and appends the body to the temporary file. Progress goes to
 * the CallCount counter and the CallStatusProgress callback, and the outcome is left in status for
 * the caller to read.
 */
package com.ixranor.music.app.schoolarea.download.core;

import android.util.Log;

import com.ixranor.config.Constant;
import com.ixranor.music.app.schoolarea.download.contants.DownloadConstant;
import com.ixranor.music.app.schoolarea.download.util.RequestHeaderUtil;
import com.ixranor.utils.tools.CustomDataInputStream;
import com.ixranor.utils.ui.HeaderUtil;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// 线程类
public class DownloadThread implements Callable<String> {
	/**
	 * Receives progress after each written chunk; call() and processDownload use it without a null
	 * check, so it must be set before call().
	 */
	@SuppressWarnings("all") CallStatusProgress callstatus ;
	/**
	 * Optional; when null, progress is reported as 0 and stop requests are never seen. getCount
	 * gets each chunk length, or a negative amount when a piece restarts, and isStop is polled
	 * inside the read loops.
	 */
	@SuppressWarnings("all") CallCount callCount ;
	/**
	 * Suffix of the temporary piece files, for example "song_2.tmp" for piece 2 of "song.mp3".
	 */
	private static final String FILE_TYPE = "tmp";
	// 缓冲大小
	private static final int BUFFER_READ_SIZE = 8096;
	// 线程id
	private int threadIndex;
	// 开始位置
	private long startPoint;
	// 结束位置
	private long endPoint;
	/**
	 * Passed unchanged as the second argument of every progress callback.
	 */
	private long contentLength;
	/**
	 * Only reached through its getter and setter; call() keeps a local variable of the same name.
	 */
	private long total;
	/**
	 * Read timeout in milliseconds for the http branch only; the https branch uses a fixed 30000.
	 */
	private int readoutime = 10000;
	private int redownloadinc = 1;
	/**
	 * Starts as the error value, so a piece that throws or never completes reads as failed.
	 */
	private String status = "DOWNLOAD_ERROR";//DOWNLOAD_HAS_FINISHED,DOWNLOAD_ERROR
	private String fileAllName;
	private String urlStr;
	

	public DownloadThread(){
		
	}

	/**
	 * startPoint and endPoint are both inclusive, so a piece covers endPoint - startPoint + 1
	 * bytes.
	 */
	public DownloadThread(int threadIndex, long startPoint,
			long endPoint, long contentLength, String fileAllName,
			String urlStr, CallStatusProgress callstatus) {
		super();
		this.threadIndex = threadIndex;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.contentLength = contentLength;
		this.fileAllName = fileAllName;
		this.urlStr = urlStr;
		this.callstatus = callstatus;
	}
	
	public DownloadThread(CallStatusProgress callstatus) {
		this.callstatus = callstatus ;
	}

	public CallCount getCallCount() {
		return callCount;
	}

	public void setCallCount(CallCount callCount) {
		this.callCount = callCount;
	}
	
	/**
	 * tmpLength is replaced by the real length of the temporary file when it exists. Example:
	 * startPoint 1000, endPoint 1999 and a 300-byte file give a request from 1300 and 700 bytes
	 * still needed.
	 */
	public void processDownload(String tmpName, long tmpLength){
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		Socket sslSocket = null;
		Log.e("先前临时文件大小:",tmpLength + "");
		File tempDirectory = new File(
				DownloadConstant.DOWNLOAD_DIRECTORY + File.separator);
		if (!tempDirectory.exists()) {
			tempDirectory.mkdirs();
		}
		File tmpFile = new File(tempDirectory, tmpName);
		// 文件存在说明曾经下载过，继续下载
		if (tmpFile.exists()) {
			long tmpfileLength = tmpFile.length();
			Log.e("临时文件大小:",tmpfileLength + "");
			tmpLength = tmpfileLength;
		}
		if (tmpLength < endPoint - startPoint + 1l) {// 继续下载
			try {
				// 开始下载的位置在之前的位置上继续添加，开始位置为startPoint + tmpLength(本线程已下载的)
				long pos = startPoint + tmpLength;

				// The HTTPS path writes the request by hand so it can send a POST body together
				// with a Range header.
				if (urlStr.startsWith("https:")) {

					URI httpRequestUrl = new URI(urlStr);
					String host = httpRequestUrl.getHost();
					int port = httpRequestUrl.getPort();
					if (port == -1) {
						port = 443;
					}
					// Raw path and query are reused so percent-encoding in the URL is sent as it
					// is.
					String path = httpRequestUrl.getRawPath();
					if (path == null || path.length() == 0) {
						path = "/";
					}
					if (httpRequestUrl.getRawQuery() != null) {
						path = path + "?" + httpRequestUrl.getRawQuery();
					}

					SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
					sslSocket = socket;
					socket.setSoTimeout(30000);
					// The handshake is forced here so the hostname can be checked against the
					// session before any request bytes are sent, since a socket from
					// SSLSocketFactory does not check the hostname itself.
					socket.startHandshake();
					if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
						socket.close();
						throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
					}
					String userIdParam =  URLEncoder.encode("userId","utf-8") + "=" + URLEncoder.encode(Constant.USER_ID, "utf-8");
					OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), "utf-8");
					BufferedWriter bw = new BufferedWriter(writer);
					bw.write("POST " + path + " " + "HTTP/1.1" + "\r\n");
					bw.write("Host: " + host + "\r\n");
					// URL-encoded text is ASCII, so its character count equals its byte count.
					bw.write("Content-Length: " + userIdParam.length() + "\r\n");
					bw.write("Content-Type: application/x-www-form-urlencoded" + "\r\n");
					bw.write("Range: bytes="
							+ pos + "-" + endPoint + "\r\n");
					// Asks the server to close after the body, which lets the body loop end on end
					// of stream.
					bw.write("Connection: close" + "\r\n");
					bw.write("\r\n");
					bw.write(userIdParam);
					bw.flush();
					bw.write("\r\n");
					bw.flush();

					CustomDataInputStream cdis = new CustomDataInputStream(socket.getInputStream());
					// As in the http branch, a 200 answer holds the whole file, so the bytes before
					// this piece are skipped and the piece is written anew; any other status but
					// 206 fails the piece.
					String statusLine = cdis.readHttpResponseHeaderLine();
					// A missing status line is treated as 206, so the body is appended.
					int code = statusLine != null ? HeaderUtil.getStatus(statusLine) : HttpURLConnection.HTTP_PARTIAL;
					if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
						throw new IOException("HTTP status " + code);
					}
					boolean whole = code == HttpURLConnection.HTTP_OK;
					// With 200 the bytes before startPoint are skipped once the header ends, the
					// counter gives back the tmpLength bytes counted earlier, and the file is
					// opened without append so the piece is rewritten from startPoint.
					long skip = whole ? startPoint : 0;
					if (whole) {
						if (callCount != null) callCount.getCount(-tmpLength);
						pos = startPoint;
					}
					// 将要下载的文件写到保存在保存路径下的文件中
					out = new BufferedOutputStream(new FileOutputStream(new File(
							tempDirectory, tmpName), !whole), BUFFER_READ_SIZE);
					long hasReadedBytes = 0;
					long needReadBytes = endPoint - pos + 1l;
					String content = null;
					boolean hasTxt = false;
					// 空行之后为响应体
					while((content = cdis.readHttpResponseHeaderLine()) != null){
						if(content.length()==0){
							hasTxt = true;
							// Stops as soon as skip returns 0, even if bytes remain to skip.
							for (long n; skip > 0 && (n = cdis.skip(skip)) > 0; skip -= n);
						}
						if(hasTxt){
							int length = -1;
							byte[] buffer = new byte[BUFFER_READ_SIZE];
							while ((length = cdis.read(buffer)) != -1) {
								hasReadedBytes = hasReadedBytes + length;
								// The chunk that takes the count past needReadBytes ends the loop
								// without being written.
								if ( hasReadedBytes > needReadBytes) {
									System.out.println("2,Current read " + length + " Thread " + this.threadIndex + " has readed " + hasReadedBytes + ",needReadBytes:" + needReadBytes + ",startPos:" + pos + ",endPoint:" + endPoint + " bytes!");
									System.out.println("Thread " + this.threadIndex + " finished!");
									break;
								}else if(callCount != null){
									// A stop request ends the loop with the partial file kept on
									// disk, so a later call resumes from its length.
									if(callCount.isStop()) break;
								}
								out.write(buffer, 0, length);
								out.flush();
								callstatus.onDownloadProgress(this.callCount != null ? this.callCount.getCount(length):0,
										this.contentLength);
							}
							hasTxt = false;
							// Also leaves the header loop, so no more lines are read after a stop.
							if(callCount != null && callCount.isStop()) break;
						}
					}
					out.flush();
					out.close();
					// Once the status is accepted, completion is judged by the byte count.
					if(hasReadedBytes >= needReadBytes){
						status = "DOWNLOAD_HAS_FINISHED";
					}else{
						status = "DOWNLOAD_ERROR";
					}
				} else 	if(urlStr.startsWith("http:")) {
					// 发送请求
					URL httpRequestUrl = new URL(urlStr);
					HttpURLConnection conn = (HttpURLConnection) httpRequestUrl
							.openConnection();
					conn.setAllowUserInteraction(true);
					// Connection timeout is fixed at 10 seconds; the read timeout comes from
					// readoutime.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(this.readoutime);
					RequestHeaderUtil.setHeader(conn);
					// 请求部分
					conn.setRequestProperty("Range", "bytes="
							+ pos + "-" + endPoint);
					// 获取响应的输入流对象
					// Any status other than 206 means the body starts at byte 0 of the file, so the
					// bytes before this piece are skipped and the piece is written anew.
					boolean whole = conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL;
					in = new BufferedInputStream(conn.getInputStream(),
		                    BUFFER_READ_SIZE);
					if (whole) {
						// Skips bytes before startPoint; stops early if skip returns 0.
						for (long skip = startPoint, n; skip > 0 && (n = in.skip(skip)) > 0; skip -= n);
						if (callCount != null) callCount.getCount(-tmpLength);
						pos = startPoint;
					}
					// 将要下载的文件写到保存在保存路径下的文件中
					out = new BufferedOutputStream(new FileOutputStream(new File(
							tempDirectory, tmpName), !whole), BUFFER_READ_SIZE);

					long hasReadedBytes = 0;
					int length = -1;
					byte[] buffer = new byte[BUFFER_READ_SIZE];
					long needReadBytes = endPoint - pos + 1l;
					while ((length = in.read(buffer)) != -1) {
						hasReadedBytes = hasReadedBytes + length;
						if ( hasReadedBytes > needReadBytes) {
							System.out.println("2,Current read " + length + " Thread " + this.threadIndex + " has readed " + hasReadedBytes + ",needReadBytes:" + needReadBytes + ",startPos:" + pos + ",endPoint:" + endPoint + " bytes!");
							System.out.println("Thread " + this.threadIndex + " finished!");
							break;
						}else if(callCount != null){
							if(callCount.isStop()) break;
						}
						out.write(buffer, 0, length);
						// Output is not flushed per chunk here; the finally block closes and
						// flushes it.
						callstatus.onDownloadProgress(this.callCount != null ? this.callCount.getCount(length):0,
								this.contentLength);
					}
					
					// The piece counts as done only once at least the needed number of bytes has
					// been read.
					if(hasReadedBytes >= needReadBytes){
						status = "DOWNLOAD_HAS_FINISHED";
					}else{
						status = "DOWNLOAD_ERROR";
					}
				}
			} catch (Throwable e) {
				// On this message the thread waits 10 seconds and calls itself again; since the
				// temporary file exists, the retry re-reads its length and resumes from what was
				// written.
				if (e instanceof java.io.IOException && e.getMessage() != null
	                    && e.getMessage().trim().equals("unexpected end of stream")) {
	            	try {
						Thread.sleep(10000);
						Log.e("中期读取数据异常", "fuuu.............继续下载");
						processDownload(tmpName,tmpLength);
			        } catch (InterruptedException interruptedException) {
			        	interruptedException.printStackTrace();
			        }
	            } else if(e != null && e instanceof java.io.IOException && e.getMessage() != null
	                    && e.getMessage().equalsIgnoreCase("No space left on device")){
	                // Out-of-space errors are rethrown with just this message, which call()
	                // matches.
	                throw new RuntimeException("No space left on device");
	            }else
	        		throw new RuntimeException(e);
			}finally{
				// Close failures of the streams are thrown, while a socket close failure is only
				// logged.
				if (in != null) {
					try {
						in.close();
						Log.e("in.close()", "in.close()");
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
				if(out != null){
					try {
						out.close();
						Log.e("out.close()", "out.close()");
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
				if (sslSocket != null) {
					try {
						sslSocket.close();
					} catch (IOException e) {
						Log.e("sslSocket.close()", String.valueOf(e.getMessage()));
					}
				}
			}
		} else if(tmpLength >= (endPoint - startPoint + 1)){
			System.out.println("Thread " + (this.threadIndex + 1) + ",needReadBytes = " + (endPoint - startPoint));
			status = "DOWNLOAD_HAS_FINISHED";
		}
	}


	public long getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(long startPoint) {
		this.startPoint = startPoint;
	}

	public long getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(long endPoint) {
		this.endPoint = endPoint;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public String getFileAllName() {
		return fileAllName;
	}

	public void setFileAllName(String fileAllName) {
		this.fileAllName = fileAllName;
	}

	public int getThreadIndex() {
		return threadIndex;
	}

	public void setThreadIndex(int threadIndex) {
		this.threadIndex = threadIndex;
	}

	public String getUrlStr() {
		return urlStr;
	}

	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}

	public String getStatus() {
		return status;
	}

	public int getRedownloadinc() {
		return redownloadinc;
	}

	public void setRedownloadinc(int redownloadinc) {
		this.redownloadinc = redownloadinc;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getReadoutime() {
		return readoutime;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setReadoutime(int readoutime) {
		this.readoutime = readoutime;
	}

	@Override
	public String call() throws Exception {
		try {
			// Strips the extension: "a.mp3" with index 2 gives "a_2.tmp"; a name without a dot is
			// kept whole.
			int dpos = fileAllName.lastIndexOf(".");
	        if (dpos == -1) {
	            dpos = fileAllName.length();
	        }
			String prefName = fileAllName.substring(0, dpos);
			long total = 0;
			String tmpName = prefName + "_" + threadIndex + "." + FILE_TYPE;
			File tempDirectory = new File(
					DownloadConstant.DOWNLOAD_DIRECTORY + File.separator);
			if (!tempDirectory.exists()) {
				tempDirectory.mkdirs();
			}
			File tmpFile = new File(tempDirectory, tmpName);
			// 文件存在说明曾经下载过，继续下载
			boolean isExist = tmpFile.exists();
			if (isExist) {
				total = tmpFile.length();
				
				// Bytes already on disk are added to the counter first; this is why a 200 answer
				// later takes them back off.
				callstatus.onDownloadProgress(this.callCount != null ? this.callCount.getCount(total):0,
						this.contentLength);
				
				processDownload(tmpName,total);
			} else {
				processDownload(tmpName,0);
			}
			// Returns "1" whatever the outcome; success must be read from getStatus.
			return "1";
		} catch (Throwable e) {
			// Matches the out-of-space message case-insensitively and anywhere within it.
			if(e != null && e.getMessage() != null
                    && e.getMessage().toLowerCase().contains("No space left on device".toLowerCase())){
                throw new RuntimeException("No space left on device");
            }	
			throw new RuntimeException(e);
		}

	}

}
