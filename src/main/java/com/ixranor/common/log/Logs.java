/*
 * Writes log lines to the Android console and to daily files under the logs folder of the app data
 * directory, through one shared instance created on first use. Error entries are appended to an
 * error file at once, whatever the file flag says. Info entries go to an in-memory buffer, which
 * is appended to the info file only when it passes BUF_SIZE characters or when flush is called.
 * Every entry starts with a timestamp, and entries for exceptions carry the full stack trace.
 */
package com.ixranor.common.log;

import android.util.Log;

import com.ixranor.common.system.SystemResource;
import com.ixranor.common.useful.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统日志工具类，可以打印日志在控制台，也可以输出到文件
 * 输出到文件时：将info日志另外维护缓冲，当缓冲区超过上限时，会将缓冲区的日志写入info.日期.log
 *         error日志，立即输出到error.日期.log中
 */
public class Logs {

    private static final String LINE = "\r\n";
    /**
     * Static, so a size set through initConfigs also applies to an instance created after recycle.
     */
    private static int BUF_SIZE = 4*1024;
    private static Logs instance = null;
    private boolean isLoginInFile = true;
    private boolean isLoginInConsole = true;
    private String DIRECTORY = "";
    /**
     * Holds info text not yet written to file; it belongs to the instance, so recycle discards
     * whatever is still pending.
     */
    private StringBuffer BUFFER = null;
    
    public Logs() {
    	BUFFER = new StringBuffer();
    }
    
    /**
     * The static log methods call this and then read the instance field directly.
     */
    public static Logs getInstance() {
        if (instance == null) {
            synchronized (Logs.class) {
                if (instance == null) {
                	instance = new Logs();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化配置信息 
     */
    public static void initConfigs(boolean isWriteInFile, boolean isWriteInConsole, int maxBufferSize) {
        getInstance().init(isWriteInFile, isWriteInConsole, maxBufferSize);
    }
    
    private void init(boolean isWriteInFile, boolean isWriteInConsole, int maxBufferSize) {
        this.isLoginInFile = isWriteInFile;
        this.isLoginInConsole = isWriteInConsole;
        // A size of zero or less keeps the current limit, which is 4*1024 by default.
        if(maxBufferSize > 0) {
        	BUF_SIZE = maxBufferSize;	
        }
        initDirectory();
 		File directory = new File(DIRECTORY);
 		if(!directory.exists()) {
 			directory.mkdirs();
 		}
    }
    
    private void initDirectory() {
        // Resolved only once, so after the first call the path stays fixed for this instance.
        if(StringUtil.isEmpty(DIRECTORY)) {
        	DIRECTORY = new StringBuilder(String.valueOf(SystemResource.getAppDataDirectory())).append("/logs/").toString();
        }
    }
    
    public static void e(Exception er) {
        er.printStackTrace();
        Logs.getInstance();
        instance.writeError(StringUtil.getBuffer(500)
        		.append(instance.getStrDateTime())
        		.append(": ")
        		.append(instance.getExceptionTrace(er))
        		.toString(), false);
    }

    public static void e(String tag, String msg, Exception er) {
        // A null tag or message drops the entry entirely, before anything is printed.
        if (tag == null || msg == null) {
            return;
        }
        er.printStackTrace();
        Logs.getInstance();
        instance.writeError(StringUtil.getBuffer(400)
        		.append(instance.getStrDateTime())
        		.append(" ")
        		.append(tag)
        		.append(": ")
        		.append(msg)
        		.append(LINE)
        		.append(instance.getExceptionTrace(er))
        		.toString(), false);
    }

    public static void e(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        Logs.getInstance();
        // Unlike the info methods, error entries go to the console and to the file whatever flags
        // initConfigs set.
        Log.e(tag, msg);
        instance.writeError(StringUtil.getBuffer()
        		.append(instance.getStrDateTime())
        		.append(" ")
        		.append(tag)
        		.append(": ")
        		.append(msg)
        		.append(LINE)
        		.toString(), false);
    }

    public static void i(Exception er) {
        Logs.getInstance();
        // Info entries respect both flags: console output only when isLoginInConsole is set,
        // buffering only when isLoginInFile is set.
        if (instance.isLoginInConsole) {
            er.printStackTrace();
        }
        if (instance.isLoginInFile) {
            instance.writeInfo(StringUtil.getBuffer(400)
            		.append(instance.getStrDateTime())
            		.append(": ")
            		.append(instance.getExceptionTrace(er))
            		.toString(), false);
        }
    }

    public static void i(String tip, String msg, Exception er) {
        if (tip == null || msg == null) {
            return;
        }
        Logs.getInstance();
        if (instance.isLoginInConsole) {
            Log.i(tip, msg);
            er.printStackTrace();
        }
        if (instance.isLoginInFile) {
            instance.writeInfo(StringUtil.getBuffer(400)
            		.append(instance.getStrDateTime())
            		.append(" ")
            		.append(tip)
            		.append(": ")
            		.append(msg)
            		.append(LINE)
            		.append(instance.getExceptionTrace(er))
            		.toString(), false);
        }
    }

    public static void i(String tip, String msg) {
        if (tip == null || msg == null) {
            return;
        }
        Logs.getInstance();
        if (instance.isLoginInConsole) {
            Log.i(tip, msg);
        }
        if (instance.isLoginInFile) {
            instance.writeInfo(StringUtil.getBuffer()
            		.append(instance.getStrDateTime())
            		.append(" ")
            		.append(tip)
            		.append(": ")
            		.append(msg)
            		.append(Logs.LINE)
            		.toString(), false);
        }        
    }
    
    private String getExceptionTrace(Throwable e) {
        String s;
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            s = sw.toString();
        } else {
            s = "No Exception";
        }
        return s;
    }

    private String getStrDateTime() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dd.format(new Date());
    }    
    
    private void writeError(String msg, boolean isPrint) {
    	try {
            initDirectory();
        	File tempFile = new File(DIRECTORY);
        	if(!tempFile.exists()) {
        		tempFile.mkdirs();
        	}
    		String today = StringUtil.getStrDate();
    		// The name is "error." plus StringUtil.getStrDate() plus ".log", so a new file starts
    		// whenever that date string changes; FileWriter opens it in append mode.
    		String errorFilePath = new StringBuilder(DIRECTORY).append("error.").append(today).append(".log").toString();
    		File tmpFile = new File(errorFilePath);
    		if(!tmpFile.exists()) {
                createNewFile(errorFilePath); 
            }
    		FileWriter file = new FileWriter(errorFilePath, true);
            // The separator is written only when isPrint is true, and every call in this class
            // passes false.
            if(isPrint) {
            	file.write("\r\n===============\r\n");
            }
            file.write(msg);
            file.flush();
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void writeInfo(String msg, boolean isPrint) {
    	try {
            initDirectory();
            if(isPrint) {
            	BUFFER.append("\r\n===============\r\n");
            }
            BUFFER.append(msg);
            int length = BUFFER.length();
            // The whole buffer is written once it passes the limit: with BUF_SIZE 4096, an append
            // that takes it from 4090 to 4150 characters writes all 4150 and then empties it.
            if(length>BUF_SIZE) {
            	
            	File tempFile = new File(DIRECTORY);
            	if(!tempFile.exists()) {
            		tempFile.mkdirs();
            	}
        		String today = StringUtil.getStrDate();
        		String errorFilePath = new StringBuilder(DIRECTORY).append("info.").append(today).append(".log").toString();
        		File tmpFile = new File(errorFilePath);
        		if(!tmpFile.exists()) {
                    createNewFile(errorFilePath); 
                }
        		FileWriter file = new FileWriter(errorFilePath, true);
                file.write(BUFFER.toString());
                file.flush();
                file.close();
                // Deleting only the measured length clears exactly the text that was written.
                BUFFER.delete(0, length);
            }
        } catch (Exception e) {
            // On a write failure the buffer keeps its text, so the next append over the limit
            // tries again with it included.
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the buffer whatever its size, and creates the day's info file even when nothing is
     * buffered.
     */
    public void flush() {
    	try {
            initDirectory();
            int length = BUFFER.length();
            
        	File tempFile = new File(DIRECTORY);
        	if(!tempFile.exists()) {
        		tempFile.mkdirs();
        	}
    		String today = StringUtil.getStrDate();
    		String errorFilePath = new StringBuilder(DIRECTORY).append("info.").append(today).append(".log").toString();
    		File tmpFile = new File(errorFilePath);
    		if(!tmpFile.exists()) {
                createNewFile(errorFilePath); 
            }
    		FileWriter file = new FileWriter(errorFilePath, true);
            file.write(BUFFER.toString());
            file.flush();
            file.close();
            BUFFER.delete(0, length);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void createNewFile(String filePath) throws Exception {
		// A FileOutputStream opened without append creates the file empty; callers reach this only
		// when the file does not exist.
		FileOutputStream fos = new FileOutputStream(filePath);
		fos.write("".getBytes());
		fos.flush();
		fos.close();
    }
    public static void recycle() {
    	// Buffered info text is not written here; the next log call builds a fresh instance with
    	// both flags true and the directory path resolved again.
    	instance = null;
    }
}
