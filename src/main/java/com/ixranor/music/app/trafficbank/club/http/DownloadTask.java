/*
 * Downloads one file from urlStr into FileUtil.CLUB_SDCARD_DOWNLOADDIR and reports the outcome to
 * an HttpAsyncCallback. download starts a DownloadFileThread that reads the content length and
 * takes any existing file's size as the resume offset. That thread then configures a single
 * DownloadThread, runs it on the cached pool and blocks for its String result; an empty result
 * with stop unset calls onSuccess with resultObject, anything else onFailure. The URL, file name
 * and result object must be set before download, and cancel sets the stop flag the worker reads
 * through CallCount.
 */
package com.ixranor.music.app.trafficbank.club.http;

import com.ixranor.music.app.trafficbank.util.FileUtil;
import com.ixranor.common.useful.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 通过开启多个线程分段下载 功能类<br>
 * 
 * 
 */
public class DownloadTask {
	private static final String DEFAULT_ENCODING = "UTF-8";
	private long contentLength; // 下载文件长度
	private DownloadFileThread dThread;
	private String fileName = "";
	private String urlStr; // 要下载的文件地址
	
	/**
	 * 回调对象
	 * */
	private Object resultObject;
	
	private long contentPerThread; // 每个线程负责的大小

	public int THREAD_TOTAL_NUM = 1; // 线程总数
	
	private int readoutime = 10000;
	private long localSaveFileLength;//保存文件的长度
	private long count = 0;
	private boolean stop = false;
	
	private boolean downLoadStatus = false;
	private HttpAsyncCallback backAsc;
	/**
	 * 功能描述：获取回调的对象
	 * @return Object
	 */
	public Object getResultObject() {
		return resultObject;
	}


	/**
	 * 功能描述：设置回调的对象
	 * @param resultObject 回调的对象
	 * @return void
	 */
	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}


	public DownloadTask(HttpAsyncCallback backAsc) {
		this.backAsc = backAsc;
	}

	
	

	/**
	 * 功能描述：获取文件的保存长度
	 * @return long
	 */
	public long getLocalSaveFileLength() {
		return localSaveFileLength;
	}


	/**
	 * 功能描述：设置文件的保存长度
	 * @param localSaveFileLength 设置文件的保存长度
	 * @return void
	 */
	public void setLocalSaveFileLength(long localSaveFileLength) {
		this.localSaveFileLength = localSaveFileLength;
	}


	public String getUrlStr() {
		return urlStr;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}


	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
		fileName = "";
	}


	public void setUrlStr(String urlStr, String fileName) {
		this.urlStr = urlStr;
		this.fileName = fileName;
	}


	public boolean isDownLoadStatus() {
		return downLoadStatus;
	}


	public void setDownLoadStatus(boolean downLoadStatus) {
		this.downLoadStatus = downLoadStatus;
	}


	public int getReadoutime() {
		return readoutime;
	}


	public void setReadoutime(int readoutime) {
		this.readoutime = readoutime;
	}


	class DownloadFileThread extends Thread {
		public void run() {
			try {
				URL url = new URL(urlStr);
				URLConnection conn = url.openConnection();
				// 读取下载文件总大小
				contentLength = conn.getContentLength();
				String fileAllName = fileName;
				long currentExistFileSize = 0;
				// count starts at the content length and each getCount(cval) subtracts cval: from
				// 1000, getCount(300) gives 700, then getCount(700) gives 0.
				count = contentLength;
				 // getContentLength returns -1 when the length is unknown; the first catch turns
				 // this into onFailure with the exception's message.
				 if (contentLength == -1) {
                     throw new FileNotFoundException("消耗路径异常");
                 } 
				File destFile = new File(FileUtil.CLUB_SDCARD_DOWNLOADDIR,fileAllName);
				// An existing file's size becomes the start point so the download resumes from
				// there; a file already of full length is deleted.
				if (destFile.exists()) {
                   currentExistFileSize = destFile.length();
                    if (destFile.length() == contentLength) {
                    	//删除文件
						destFile.delete();
					}
				}
				DownloadThread downloadThread = new DownloadThread(backAsc);
				downloadThread.setContentLength(contentLength);
				downloadThread.setReadoutime(readoutime);
				downloadThread.setStartPoint(currentExistFileSize);
				downloadThread.setEndPoint(contentLength);
				downloadThread.setFileAllName(fileAllName);
				downloadThread.setUrlStr(urlStr);
				downloadThread.setTotal(THREAD_TOTAL_NUM);
				downloadThread.setCallCount(new CallCount() {
					
					@Override
					public long getCount(long cval) {
						count = count-cval;
						return count;
					}

					@Override
					public boolean isStop() {
						return stop;
					}
				});
				Future<String> result = exec.submit(downloadThread);
				// get blocks this thread until DownloadThread finishes, and any exception it
				// raised arrives wrapped, reaching the generic catch with a fixed message.
				String resultTip=result.get();
				downLoadStatus = false;
				// A cancel during the download makes the outcome onFailure even when the result
				// text is empty.
				if(StringUtil.isEmpty(resultTip)&&!stop){
					backAsc.onSuccess(resultObject);
				}else{
					backAsc.onFailure(resultTip, null);
				}
			} catch (FileNotFoundException e) {
				downLoadStatus = false;
				backAsc.onFailure(e.getMessage(), e);
			}catch (Exception e) {
				downLoadStatus = false;
				backAsc.onFailure("操作异常,请稍后重试", e);
			}
			
		}
	}
	/**
	 * Field initializers run at construction, so the pool exists before any DownloadFileThread
	 * submits to it.
	 */
	private ExecutorService exec = Executors.newCachedThreadPool();

	/**
	 * 功能描述：执行下载文件初始化操作
	 * @return void
	 */
	public void download() {
		// A call while the previous thread is alive does nothing; otherwise stop is reset and the
		// status set to true before the thread starts.
		if (null == dThread || !dThread.isAlive()) {
			dThread = new DownloadFileThread();
			stop = false;
			downLoadStatus = true;
			dThread.start(); // 开始下载
		}
	}
	/**
	 * 功能描述：删除临时文件
	 * @param filePath  文件所在路径
	 * @param fileAllName 文件名称
	 * @return void
	 */
	public static void delTempFile(String filePath,final String fileAllName){
	    File dir = new File(filePath);
        File[] fileList = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Keeps names containing fileAllName without its last extension: song.mp3 gives
				// song, so the loop deletes song.mp3.tmp and keeps song.mp3; a name with no dot
				// throws from substring.
				String namee = fileAllName.substring(0, fileAllName.lastIndexOf("."));
			    return (name.indexOf(namee) > -1);
			}
		});
        for(File file:fileList){
        	if(file.getName().indexOf("tmp")>=0){
        		//删除文件
        		file.delete();
        	}
        }
        
	}
	

	/**
	 * 功能描述：结束下载的文件
	 * @return void
	 */
	public void cancel() {
		// Only sets the flag, which the worker reads through CallCount.isStop.
		stop = true;
	}
	

	/**
	 * 功能描述：获取下载的状态
	 * @return boolean
	 */
	public boolean getDownloadStatus() {
		return downLoadStatus;
	}

}
