package com.ixranor.music.app.trafficbank.club.http;

import com.ixranor.music.app.trafficbank.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Downloads the range of urlStr up to endPoint into fileAllName under the club download directory,
 * resuming from the file's current length. call returns "" when the stream ends, "用户暂停" when
 * paused, or 网络异常 after an I/O error.
 */
public class DownloadThread implements Callable<String>{
	  private static final int BUFFER_READ_SIZE = 8096;//读取缓冲长度
	  /**
	   * Optional. When it is null the download runs to the end and cannot be paused.
	   */
	  CallCount callCount;
	 // the start point of the part
	  private  long startPoint;
	  // the end point of the part
	  private  long endPoint;
	  // the length of the part
	  private long contentLength;
	  private long total;
	  /** 需要下载的文件全名：路径+文件名(包含后缀)  */
	private  String  fileAllName;//文件全名
	/**  下载url  */
	  private String urlStr ;
	  /**  下载回调status  */
	  CallStatusProgress callstatus; 
	  /** 读取超时  */
	  private int readoutime = 10*1000;//10s
	  /**
	   * Leaves urlStr, fileAllName and callstatus null, so they must be set before call runs.
	   */
	  public DownloadThread(){}

	  /**
	   * @param startPoint
	   * @param endPoint
	   * @param contentLength
	   * @param fileAllName 本地文件路径
	   * @param urlStr  下载路径
	   * @param status 回调status
	   */
	  public DownloadThread(long startPoint, long endPoint ,long contentLength,String fileAllName ,String urlStr,CallStatusProgress status) {
		super();
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.contentLength=contentLength;
		this.fileAllName=fileAllName;
		this.urlStr=urlStr;
		// status must not be null, because progress is reported through it after every written
		// chunk.
		this.callstatus = status;
	}



	/**
	   * @param callstatus
	   */
	  public DownloadThread(CallStatusProgress callstatus) {
	    this.callstatus = callstatus;
	  }


	public CallCount getCallCount() {
		return callCount;
	}

	public void setCallCount(CallCount callCount) {
		this.callCount = callCount;
	}

	/**
	 * 正规方式下载
	 * @param destFile
	 * @param localContentLength 本地已下载长度
	 */
    public String processDownload(File destFile,final long localContentLength) {
    	String result = "";
    	BufferedInputStream bis = null;
      	BufferedOutputStream bos = null;
        try {
            URL url = new URL(this.urlStr);
            HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
            httpURLConnection.setAllowUserInteraction(true);
            httpURLConnection.setConnectTimeout(10*1000);//10s连接超时
            httpURLConnection.setReadTimeout(readoutime); //读取超时
            // Resumes at the local file length, and the end is inclusive. With 1000 bytes on disk
            // and endPoint 4999 this sends bytes=1000-4999.
            httpURLConnection.setRequestProperty("Range", "bytes="+ localContentLength + "-" + endPoint);//局部读取文件
            // Sends the request. An error status surfaces as an IOException from getInputStream;
            // any status other than 206 means the body starts at byte 0 of the file.
            int responseCode = httpURLConnection.getResponseCode(); 
            final long offset = (responseCode == HttpURLConnection.HTTP_PARTIAL) ? localContentLength : 0L;
            bis=new BufferedInputStream(httpURLConnection.getInputStream(),BUFFER_READ_SIZE);
            // Append mode keeps the bytes already on disk ahead of the new ones; a full body
            // overwrites the file from the start.
            bos = new BufferedOutputStream(new FileOutputStream(destFile, offset > 0L),BUFFER_READ_SIZE);
            // Size of the inclusive range: 4999 - 1000 + 1 = 4000 bytes expected.
            long currentByte = 0L,lenth = endPoint - offset + 1L;  
            byte[] readBytes = new byte[BUFFER_READ_SIZE];
            int c;

            while ((c = bis.read(readBytes)) != -1){
               currentByte += c;
              if(currentByte >lenth) break;
              // Pause is checked before each write, so the chunk just read is not saved. The
              // partial file becomes the resume point for the next call.
              if(callCount!=null)
              {
            	  if(callCount.isStop())
            	  {
            		  result="用户暂停";
            		  break;
            	  }
              }
              bos.write(readBytes, 0, c);
              // Progress is absolute: the bytes on disk before this call plus the bytes received
              // now.
              callstatus.onDownloadProgress(offset+currentByte, contentLength);
            }
         } catch (IOException e) {
        	 // Any IOException ends with 网络异常 as the returned result.
        	 result="网络异常";
              e.printStackTrace();
     		if( e instanceof SocketTimeoutException ){
     			 result="网络异常";
     		   }else if(e instanceof FileNotFoundException ){
     			   result="FileNotFoundException";
     		   }
     		if( e instanceof SocketException ){
     		    result="网络异常";
     		   } else if(e.getMessage()!=null && e.getMessage().contains("Connection")){
     			  result="网络异常";
     		   }else{
     	             result="网络异常";
     	         }
        } finally {

          try {
        	  if(bis!=null)
        	  {
        		  bis.close();
        	  }
        	  if(bos!=null)
        	  {
        		  bos.close();
        	  }
			  
	         } catch (IOException e) {
	        	 e.printStackTrace();
	         }
         }
        return result;

	     }
	/**
	 * @return the startPoint
	 */
	public long getStartPoint() {
		return startPoint;
	}



	/**
	 * @param startPoint the startPoint to set
	 */
	public void setStartPoint(long startPoint) {
		this.startPoint = startPoint;
	}



	/**
	 * @return the endPoint
	 */
	public long getEndPoint() {
		return endPoint;
	}



	/**
	 * @param endPoint the endPoint to set
	 */
	public void setEndPoint(long endPoint) {
		this.endPoint = endPoint;
	}



	/**
	 * @return the contentLength
	 */
	public long getContentLength() {
		return contentLength;
	}



	/**
	 * @param contentLength the contentLength to set
	 */
	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}



	/**
	 * @return the fileAllName
	 */
	public String getFileAllName() {
		return fileAllName;
	}



	/**
	 * @param fileAllName the fileAllName to set
	 */
	public void setFileAllName(String fileAllName) {
		this.fileAllName = fileAllName;
	}



	/**
	 * @return the urlStr
	 */
	public String getUrlStr() {
		return urlStr;
	}



	/**
	 * @param urlStr the urlStr to set
	 */
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}


	/**
	 * @return the readoutime
	 */
	public int getReadoutime() {
		return readoutime;
	}
	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
	/**
	 * @param readoutime the readoutime to set
	 */
	public void setReadoutime(int readoutime) {
		this.readoutime = readoutime;
	}
	  @Override
	  public String call() throws Exception { 
		  try {
			  // Stays zero when no file exists yet, so the range starts from the beginning.
			  long localContentLength=0;
			  //计算文件路径
			  File zhuhaiFile = new File(FileUtil.CLUB_SDCARD_DOWNLOADDIR
						+ File.separator);
				if (!zhuhaiFile.exists()) {
					zhuhaiFile.mkdirs();
				}
			  File destFile=new File(zhuhaiFile,this.fileAllName);
			  if(destFile.exists()){
			  	   // An existing file counts as downloaded up to its length, and progress is
			  	   // reported before any network traffic.
			  	   localContentLength = destFile.length();
			  	   callstatus.onDownloadProgress(localContentLength, contentLength);
			  }else{
			  	   destFile.createNewFile();
			  }
			 //开始下载
			  String result = processDownload(destFile,localContentLength);
			  return result;
		} catch (Throwable e) {
			 // Every failure, including Error, is rethrown unchecked. Callers find the real
			 // failure in the cause.
			 throw new RuntimeException(e); 
		}
	  }
	 }
