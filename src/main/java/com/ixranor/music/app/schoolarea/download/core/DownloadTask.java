/*
 * Fetches a remote file in byte ranges on parallel worker threads and assembles it in
 * DownloadConstant.DOWNLOAD_DIRECTORY. Each run first learns the total length: over HTTPS by
 * writing a POST by hand on a TLS socket, over HTTP from URLConnection. It then records that
 * length in the optional SharedPreferences and splits it into THREAD_TOTAL_NUM ranges, one
 * DownloadThread each on a fresh pool. It waits on every Future, merges the pieces through
 * MergeFileUtil and reports through HttpAsyncCallback. Workers share the remaining-byte counter
 * and the stop flag through a CallCount, so callers set the URL and options before calling
 * download() or downloadMd5(), and call setIsstop(true) to request a stop.
 */
package com.ixranor.music.app.schoolarea.download.core;

import android.content.SharedPreferences;
import android.util.Log;

import com.ixranor.config.Constant;
import com.ixranor.music.app.schoolarea.download.contants.DownloadConstant;
import com.ixranor.music.app.schoolarea.download.exception.FileIsExist;
import com.ixranor.music.app.schoolarea.download.util.MergeFileUtil;
import com.ixranor.music.app.schoolarea.download.util.RequestHeaderUtil;
import com.ixranor.music.app.trafficbank.util.FileUtil;
import com.ixranor.common.encrypt.MD5;
import com.ixranor.utils.tools.CustomDataInputStream;
import com.ixranor.utils.tools.HttpResponseHeaderParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class DownloadTask {

	private static final String DEFAULT_ENCODING = "UTF-8";
	
	/**
	 * Public and read again at the start of every run to size the range arrays and the split; zero
	 * makes the division by THREAD_TOTAL_NUM throw, which the run reports through onFailure.
	 */
	public int THREAD_TOTAL_NUM = 1;// 允许创建线程个数.默认一个
	private long contentLength, contentPerThread;// 文件大小,分配给每个线程下载的文件块大小
	/**
	 * Sized from THREAD_TOTAL_NUM again at the start of each download run, so THREAD_TOTAL_NUM
	 * may be changed after construction.
	 */
	private long[] startPoints = new long[THREAD_TOTAL_NUM];// 每个线程的下载的起点
	private long[] endPoints = new long[THREAD_TOTAL_NUM];// 每个线程下载的终点
	private String urlStr;
	private String fileName;
	/**
	 * Milliseconds, used as the HTTP read timeout and handed to every DownloadThread.
	 */
	private int readoutime = 10 * 1000;
	/**
	 * Handed unchanged to every DownloadThread.
	 */
	private int redownloadinc = 5;
	/**
	 * When set, each run stores the content length under the URL as key.
	 */
	private SharedPreferences sp;
	private HttpAsyncCallback backAsc;
	private long localSaveFileLength;
	/**
	 * Replaced with a new cached pool on every run.
	 */
	private ExecutorService exec;
	/**
	 * Reset to the content length at the start of a run, then reduced by each worker through
	 * CallCount.getCount.
	 */
	private long count = 0;// 剩余未下载的字节数
	/**
	 * Workers poll this through CallCount.isStop, and it is checked again after all futures
	 * return, which decides between merging and a pause failure.
	 */
	private boolean isstop = false;
	/**
	 * Only downloadMd5 reads this: its values, in map iteration order, form the fingerprint that
	 * ties resumed pieces to this download.
	 */
	private Map<String, String> md5Pwd;

	/**
	 * backAsc may be null, because every callback call below is guarded.
	 */
	public DownloadTask(HttpAsyncCallback backAsc) {
		fileName = "";
		this.backAsc = backAsc;
	}

	public void setMd5Pwd(Map<String, String> md5Pwd) {
		this.md5Pwd = md5Pwd;
	}

	public SharedPreferences getSp() {
		return sp;
	}

	public void setSp(SharedPreferences sp) {
		this.sp = sp;
	}

	public long getLocalSaveFileLength() {
		return localSaveFileLength;
	}

	public void setLocalSaveFileLength(long localSaveFileLength) {
		this.localSaveFileLength = localSaveFileLength;
	}

	public String getUrlStr() {
		return urlStr;
	}

	public boolean isIsstop() {
		return isstop;
	}

	public void setIsstop(boolean isstop) {
		this.isstop = isstop;
	}

	public int getRedownloadinc() {
		return redownloadinc;
	}

	public void setRedownloadinc(int redownloadinc) {
		this.redownloadinc = redownloadinc;
	}

	/**
	 * Clearing the name makes the run take the file name from the URL's last path segment.
	 */
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
		fileName = "";
	}

	public void setUrlStr(String urlStr, String name) {
		this.urlStr = urlStr;
		fileName = name;
	}

	public int getReadoutime() {
		return readoutime;
	}

	public void setReadoutime(int readoutime) {
		this.readoutime = readoutime;
	}

	/*
	 * 获得文件长度, 校验MD5后分线程下载
	 */
	public void downloadMd5() {

		// Work runs on a new thread, so this method returns at once and outcomes arrive only
		// through backAsc.
		new Thread() {

			@Override
			public void run() {
				try {

					if (urlStr.startsWith("https:")){
						URI url = new URI(urlStr);
						String target = url.getHost();
						int port = url.getPort();
						// URI.getPort gives -1 when the URL names no port, so the HTTPS default is
						// used.
						if (port == -1) port = 443;
						// The raw path and query go into the request line. Percent-encoding is kept.
						String path = url.getRawPath();
						if (path == null || path.length() == 0) {
							path = "/";
						}
						if (url.getRawQuery() != null) {
							path = path + "?" + url.getRawQuery();
						}
						SSLSocketFactory factory=(SSLSocketFactory) SSLSocketFactory.getDefault();
						Socket socket=factory.createSocket(target, port);
						
						// Reads on this socket give up after 30 seconds.
						socket.setSoTimeout(30000);
						// The handshake and host check run before any request bytes are written.
						verifyHostname(socket, target);
						StringBuilder sb = new StringBuilder();
						sb.append(URLEncoder.encode("userId", DEFAULT_ENCODING));
						sb.append("=");
						sb.append(URLEncoder.encode(Constant.USER_ID, DEFAULT_ENCODING));
						String postContent=sb.toString();
						
						OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), DEFAULT_ENCODING);
						BufferedWriter bufferedWriter= new BufferedWriter(writer);			
						bufferedWriter.write("POST "+path+" HTTP/1.1\r\n");
						bufferedWriter.write("Host: "+target+"\r\n");
						// URLEncoder output is ASCII, so the character count equals the UTF-8 byte
						// count sent.
						bufferedWriter.write("Content-Length: "+postContent.length()+"\r\n");
						bufferedWriter.write("Content-Type: application/x-www-form-urlencoded\r\n");
						bufferedWriter.write("Connection: close\r\n");
						bufferedWriter.write("\r\n");
						bufferedWriter.write(postContent);
						bufferedWriter.write("\r\n");
						bufferedWriter.flush();
						
						//接下来再读取返回头
						CustomDataInputStream dis= new CustomDataInputStream(socket.getInputStream());
						String line;
						boolean crlf=false;
						HttpResponseHeaderParser parser=new HttpResponseHeaderParser();
						// Reads header lines until the blank line or end of stream; the blank line
						// also goes to the parser, and the body is never read.
						while(true){
							line=dis.readHttpResponseHeaderLine();
							if (line==null)break;
							if (line.length()==0)crlf=true;
							parser.addResponseHeaderLine(line);
							if(crlf)break;
						}
						contentLength=parser.getFileLength();
						
						socket.close();
						dis.close();
						bufferedWriter.close();
					
					}else if (urlStr.startsWith("http:")) {
						// getContentLength gives -1 when the length is unknown or does not fit an
						// int, which the check below turns into a failure.
						URLConnection conn = new URL(urlStr).openConnection();
		
						RequestHeaderUtil.setHeader(conn);
		
						conn.setConnectTimeout(10 * 1000);
						conn.setReadTimeout(readoutime);
		
						contentLength = conn.getContentLength();
		
					}
					String fileAllName = "";
					if (fileName != null && !fileName.equals("")) {
						fileAllName = fileName;
					} else {
						fileAllName = urlStr.substring(
								urlStr.lastIndexOf("/") + 1, urlStr.length());
					}
					// Parsing through Integer means a length above Integer.MAX_VALUE throws
					// NumberFormatException, which the outer catch reports.
					count = Integer.valueOf(contentLength + "");

					// Both exceptions reach the outer catch and become onFailure(urlStr, e).
					if (contentLength == -1) {
						throw new RuntimeException("not line:" + urlStr);
					} else if (contentLength == 0) {
						throw new RuntimeException("file contentLength is 0 :"
								+ urlStr);
					}

					if (sp != null) {
						sp.edit().remove(urlStr).commit();
						sp.edit().putLong(urlStr, contentLength).commit();
					}

					File destFile = new File(
							DownloadConstant.DOWNLOAD_DIRECTORY, fileAllName);
					// A finished file of exactly the expected length stops the run; FileIsExist is
					// caught below and delivered through onFailure.
					if (destFile.exists()
							&& destFile.length() == contentLength) {
						throw new FileIsExist(destFile.getAbsolutePath());
					}

					// Fingerprint is MD5 of "md5:" followed by each value and a comma; it is
					// stored in a file named MD5(fileAllName) + ".data".
					if (md5Pwd != null) {
						Long localSize = MergeFileUtil.getTmpFileSize(
								DownloadConstant.DOWNLOAD_DIRECTORY,
								fileAllName);
						FileUtil fu = new FileUtil();
						StringBuffer sb = new StringBuffer();
						sb.append("md5:");
						Iterator<String> it = md5Pwd.keySet().iterator();
						String key;
						while (it.hasNext()) {
							key = it.next();
							String val = md5Pwd.get(key);
							sb.append(val + ",");

						}
						MD5 md5 = new MD5();
						String md5Str = md5.getMD5Str(sb.toString());
						String md5fileName = md5.getMD5Str(fileAllName);
						md5fileName += ".data";
						// Existing pieces mean a resume: the stored fingerprint must exist and
						// match, or the run fails with "md5" as the key instead of the URL.
						if (localSize > 0) {
							File f = new File(
									DownloadConstant.DOWNLOAD_DIRECTORY,
									md5fileName);
							if (!f.exists()) {
								if (backAsc != null) {
									backAsc.onFailure("md5", new Throwable(
											"MD5 File Not Found!"));
									return;
								}
							} else {
								String str = fu.readSDFile(
										DownloadConstant.DOWNLOAD_DIRECTORY,
										md5fileName);
								if (!md5Str.equals(str)) {
									if (backAsc != null) {
										backAsc.onFailure("md5",
												new Throwable(
														"MD5 File Not equlas current MD5!"));
										return;
									}
								}
							}
						} else {
							// Fresh start: the directory is created if needed and any old
							// fingerprint file is replaced by the current one.
							File f = new File(
									DownloadConstant.DOWNLOAD_DIRECTORY,
									md5fileName);
							File ff = new File(
									DownloadConstant.DOWNLOAD_DIRECTORY);
							if (!ff.exists()) {
								ff.mkdir();
							}
							if (f.exists()) {
								f.delete();
							}
							f.createNewFile();
							fu.writeSDFile(
									DownloadConstant.DOWNLOAD_DIRECTORY,
									md5fileName, md5Str);
						}
					}
					// 单个线程下载文件块的大小
					contentPerThread = contentLength / THREAD_TOTAL_NUM;

					exec = null;
					exec = Executors.newCachedThreadPool();

					// 要返回的结果集合
					List<Future<String>> resultList = new ArrayList<Future<String>>();

					// Sized here, so a THREAD_TOTAL_NUM changed since construction is honoured.
					startPoints = new long[THREAD_TOTAL_NUM];
					endPoints = new long[THREAD_TOTAL_NUM];
					for (int i = 0; i < THREAD_TOTAL_NUM; i++) {
						startPoints[i] = i * contentPerThread;// 计算每个线程的下载的开始点
						// 每个线程的下载的终点
						if (i == THREAD_TOTAL_NUM - 1)
							endPoints[i] = contentLength - 1;
						else
							endPoints[i] = (i + 1) * contentPerThread - 1;

						// Each worker gets its own inclusive range, 1-based index and the same
						// callback.
						DownloadThread downloadThread = new DownloadThread(
								backAsc);
						downloadThread.setContentLength(contentLength);
						downloadThread.setReadoutime(readoutime);
						downloadThread.setStartPoint(startPoints[i]);
						downloadThread.setEndPoint(endPoints[i]);
						downloadThread.setFileAllName(fileAllName);
						downloadThread.setUrlStr(urlStr);
						downloadThread.setThreadIndex(i + 1);
						downloadThread.setTotal(THREAD_TOTAL_NUM);
						downloadThread.setRedownloadinc(redownloadinc);
						// All workers of a run share this object, so getCount subtracts every
						// reported chunk from the one counter and returns what remains.
						downloadThread.setCallCount(new CallCount() {

							public long getCount(long cval) {
								count -= cval;

								return count;
							}

							public boolean isStop() {
								return isstop;
							}

						});

						resultList.add(exec.submit(downloadThread));
					}

					// 循环判断所有的线程是否完成.
					boolean isallok = true;
					Throwable throwable = null;
					// get() blocks on each future in submit order; a null result or an exception
					// marks the run as not complete, and the last exception is kept for the
					// callback.
					for (Future<String> fs : resultList) { // 轮询查询拿到需要的结果

						try {
							if (fs == null || fs.get() == null) {
								Log.e("Future<String>0", "未下完");
								isallok = false;
							}
						} catch (Throwable t) {
							Log.e("Future<String>1", "有异常");
							t.printStackTrace();
							isallok = false;
							throwable = t;
						} finally {
							// shutdown lets submitted tasks finish and has no further effect on
							// repeat calls, so calling it on every iteration does not cut workers
							// short.
							exec.shutdown();
						}
					}
					Log.e("isallok && !isstop", isallok + "   /" + isstop);
					if (isallok && !isstop) {

						try {
							// 所有线程都执行完成后,进行文件合并
							MergeFileUtil
									.merge(DownloadConstant.DOWNLOAD_DIRECTORY,
											fileAllName);

							File mergefile = new File(
									DownloadConstant.DOWNLOAD_DIRECTORY,
									fileAllName);
							// A merged file shorter than the content length is deleted and
							// reported as a failure, where throwable may still be null.
							if (mergefile.exists()
									&& mergefile.length() >= contentLength) {

								// Pieces are removed only after a merge of sufficient length.
								delTempFile(
										DownloadConstant.DOWNLOAD_DIRECTORY,
										fileAllName);
								if (backAsc != null)
									backAsc.onSuccess(
											urlStr,
											DownloadConstant.DOWNLOAD_DIRECTORY
													+ fileAllName);
							} else {
								if (mergefile.exists()) {
									mergefile.delete();
								}
								if (backAsc != null)
									backAsc.onFailure(urlStr, throwable);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (backAsc != null)
								backAsc.onFailure(urlStr, throwable);
						}

					} else {
						// On a stop the callback receives two onFailure calls: first the pause
						// exception, then the kept throwable.
						if (isstop) {
							if (backAsc != null)
								backAsc.onFailure(urlStr, new Exception("用户暂停"));
						}
						if (backAsc != null)
							backAsc.onFailure(urlStr, throwable);
					}

				} catch (Throwable e) {
					if (backAsc != null) {
						backAsc.onFailure(urlStr, e);
					}
				}

			}
		}.start();

	}

	/**
	 * Same flow as downloadMd5 without the fingerprint step; over HTTPS the length is found by
	 * reading the whole response body.
	 */
	public void download() {

		new Thread() {

			@Override
			public void run() {
				try {

					if (urlStr.startsWith("https:")){
						URI url = new URI(urlStr);
						String target = url.getHost();
						int port = url.getPort();
						if (port == -1) port = 443;
						String path = url.getRawPath();
						if (path == null || path.length() == 0) {
							path = "/";
						}
						if (url.getRawQuery() != null) {
							path = path + "?" + url.getRawQuery();
						}
						SSLSocketFactory factory=(SSLSocketFactory) SSLSocketFactory.getDefault();
						Socket socket=factory.createSocket(target, port);
						// No read timeout is set on this socket, so reads wait until data arrives
						// or the server closes.
						verifyHostname(socket, target);
						
						StringBuilder sb = new StringBuilder();
						sb.append(URLEncoder.encode("userId", DEFAULT_ENCODING));
						sb.append("=");
						sb.append(URLEncoder.encode(Constant.USER_ID, DEFAULT_ENCODING));
						String postContent=sb.toString();
						
						OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream(), DEFAULT_ENCODING);
						BufferedWriter bufferedWriter= new BufferedWriter(writer);			
						bufferedWriter.write("POST "+path+" HTTP/1.1\r\n");
						bufferedWriter.write("Host: "+target+"\r\n");
						bufferedWriter.write("Content-Length: "+postContent.length()+"\r\n");
						bufferedWriter.write("Content-Type: application/x-www-form-urlencoded\r\n");
						bufferedWriter.write("Connection: close\r\n");
						bufferedWriter.write("\r\n");
						bufferedWriter.write(postContent);
						bufferedWriter.write("\r\n");
						bufferedWriter.flush();
						
						//接下来再读取返回头, 头结束后读取响应体累计文件长度
						contentLength = 0;
						CustomDataInputStream dis= new CustomDataInputStream(socket.getInputStream());
						String line;
						boolean crlf=false;
						while(true){
							line=dis.readHttpResponseHeaderLine();
							if (line==null)break;
							if (line.length()==0)crlf=true;
							if(crlf){
								byte[] temp=new byte[2048];
								int inc;
								while(true){
									inc=dis.read(temp);
									if (inc==-1){
										crlf=false;
										break;
									}
									contentLength+=inc;
								}
							}
						}
						socket.close();
						
					}else if (urlStr.startsWith("http:")) {
						URLConnection conn = new URL(urlStr).openConnection();
		
						RequestHeaderUtil.setHeader(conn);
		
						conn.setConnectTimeout(10 * 1000);
						conn.setReadTimeout(readoutime);
		
						contentLength = conn.getContentLength();
		
					}
					String fileAllName = "";
					if (fileName != null && !fileName.equals("")) {
						fileAllName = fileName;
					} else {
						fileAllName = urlStr.substring(
								urlStr.lastIndexOf("/") + 1, urlStr.length());
					}
					// The same int range rule and length checks apply as in downloadMd5.
					count = Integer.valueOf(contentLength + "");

					if (contentLength == -1) {
						throw new RuntimeException("not line:" + urlStr);
					} else if (contentLength == 0) {
						throw new RuntimeException("file contentLength is 0 :"
								+ urlStr);
					}

					if (sp != null) {
						sp.edit().remove(urlStr).commit();
						sp.edit().putLong(urlStr, contentLength).commit();
					}

					File destFile = new File(
							DownloadConstant.DOWNLOAD_DIRECTORY, fileAllName);
					if (destFile.exists()
							&& destFile.length() == contentLength) {
						throw new FileIsExist(destFile.getAbsolutePath());
					}

					// 单个线程下载文件块的大小
					contentPerThread = contentLength / THREAD_TOTAL_NUM;

					exec = null;
					exec = Executors.newCachedThreadPool();

					// 要返回的结果集合
					List<Future<String>> resultList = new ArrayList<Future<String>>();

					startPoints = new long[THREAD_TOTAL_NUM];
					endPoints = new long[THREAD_TOTAL_NUM];
					for (int i = 0; i < THREAD_TOTAL_NUM; i++) {
						startPoints[i] = i * contentPerThread;// 计算每个线程的下载的开始点
						// 每个线程的下载的终点
						if (i == THREAD_TOTAL_NUM - 1)
							endPoints[i] = contentLength - 1;
						else
							endPoints[i] = (i + 1) * contentPerThread - 1;

						DownloadThread downloadThread = new DownloadThread(
								backAsc);
						downloadThread.setContentLength(contentLength);
						downloadThread.setReadoutime(readoutime);
						downloadThread.setStartPoint(startPoints[i]);
						downloadThread.setEndPoint(endPoints[i]);
						downloadThread.setFileAllName(fileAllName);
						downloadThread.setUrlStr(urlStr);
						downloadThread.setThreadIndex(i + 1);
						downloadThread.setTotal(THREAD_TOTAL_NUM);
						downloadThread.setRedownloadinc(redownloadinc);
						downloadThread.setCallCount(new CallCount() {

							public long getCount(long cval) {
								count -= cval;

								return count;
							}

							public boolean isStop() {
								return isstop;
							}

						});

						resultList.add(exec.submit(downloadThread));
					}

					// 循环判断所有的线程是否完成.
					boolean isallok = true;
					Throwable throwable = null;
					// Same wait-and-collect rules as in downloadMd5.
					for (Future<String> fs : resultList) { // 轮询查询拿到需要的结果

						try {
							if (fs == null || fs.get() == null) {
								Log.e("Future<String>0", "未下完");
								isallok = false;
							}
						} catch (Throwable t) {
							Log.e("Future<String>1", "有异常");
							t.printStackTrace();
							isallok = false;
							throwable = t;
						} finally {
							exec.shutdown();
						}
					}
					Log.e("isallok && !isstop", isallok + "   /" + isstop);
					if (isallok && !isstop) {

						try {
							// 所有线程都执行完成后,进行文件合并
							MergeFileUtil
									.merge(DownloadConstant.DOWNLOAD_DIRECTORY,
											fileAllName);

							File mergefile = new File(
									DownloadConstant.DOWNLOAD_DIRECTORY,
									fileAllName);
							if (mergefile.exists()
									&& mergefile.length() >= contentLength) {

								delTempFile(
										DownloadConstant.DOWNLOAD_DIRECTORY,
										fileAllName);
								if (backAsc != null)
									backAsc.onSuccess(
											urlStr,
											DownloadConstant.DOWNLOAD_DIRECTORY
													+ fileAllName);
							} else {
								if (mergefile.exists()) {
									mergefile.delete();
								}
								if (backAsc != null)
									backAsc.onFailure(urlStr, throwable);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (backAsc != null)
								backAsc.onFailure(urlStr, throwable);
						}

					} else {
						// As in downloadMd5, a stop yields two onFailure calls.
						if (isstop) {
							if (backAsc != null)
								backAsc.onFailure(urlStr, new Exception("用户暂停"));
						}
						if (backAsc != null)
							backAsc.onFailure(urlStr, throwable);
					}

				} catch (Throwable e) {
					if (backAsc != null) {
						backAsc.onFailure(urlStr, e);
					}
				}

			}
		}.start();

	}

	private static void verifyHostname(Socket socket, String host)
			throws IOException {
		// A socket from SSLSocketFactory does not check the host name itself, so the handshake is
		// forced and the session is checked with the platform's default HostnameVerifier.
		SSLSocket sslSocket = (SSLSocket) socket;
		sslSocket.startHandshake();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
				sslSocket.getSession())) {
			// On a mismatch the socket is closed and the exception ends the run through the
			// caller's outer catch.
			socket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host
					+ " not verified");
		}
	}

	/**
	 * Example: for "song.mp3", deletes its pieces, such as "song_1.tmp".
	 */
	public static void delTempFile(String filePath, final String fileAllName) {
		File f = new File(filePath);
		File[] fileList = f.listFiles(new FilenameFilter() {

			public boolean accept(File dir, String filename) {
				// Example: "song.mp3" gives "song", while a name with no dot is used whole.
				int dot = fileAllName.lastIndexOf(".");
				String namee = dot >= 0 ? fileAllName.substring(0, dot)
						: fileAllName;
				return MergeFileUtil.isPiece(filename, namee);
			}

		});
		for (File lf : fileList) {

			// Among the matched pieces, only names containing "tmp" are deleted.
			if (lf.getName().indexOf("tmp") >= 0) {
				lf.delete();
			}
		}

	}

}
