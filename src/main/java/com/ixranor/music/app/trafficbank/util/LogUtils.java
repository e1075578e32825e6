/*
 * Sends messages to Logcat and appends timestamped lines to a text file under the external storage
 * directory. create formats a line and passes it to write. write adds the line to a shared static
 * buffer, appends the whole buffer to the file, and then removes the written text from the buffer.
 * When the file is already larger than BUF_SIZE bytes, it is emptied before the append, which
 * bounds how large the file can grow between messages.
 */
package com.ixranor.music.app.trafficbank.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ixranor.common.useful.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日志打印工具类，日志写入SD卡的logs目录
 */
public class LogUtils {
	/**
	 * 文件换行符
	 */
	public static final String LINE = "\r\n";	
	/** 缓存大小 */
	public static final int BUF_SIZE = 4096;

	/**
	 * The directory and file paths are computed once, when the class loads, from the external
	 * storage root.
	 */
	private static File f = Environment.getExternalStorageDirectory();
	public static String ROOT_DIR = "zhuhai10086"+File.separator;
	public static String LogPath = f.getPath()+File.separator+ROOT_DIR+File.separator+"logs"+File.separator;
	//是否输出日志文件
	public static final boolean IS_LOGINFILE	= true;
	//是否输出内容到LogCat
	public static final boolean IS_LOGIN_CONSOLE	= true;
	//日志输出路径
	public final static String DIRECTORY = LogPath;
	//日志文件保存路径
	public final static String LOG_FILE = DIRECTORY + "log.txt";
	//缓存
	public static StringBuffer BUFFER = new StringBuffer();

	/**
	 * start whriting
	 * @param msg
	 * 
	 */
	
	public static void create(Context ctx, String msg){
		// The simple class name of ctx is used as the log tag.
		create(ctx.getClass().getSimpleName(),msg);
	}
	public static void create(String classNam, String msg){
		Log.i(classNam,msg);
		if(IS_LOGINFILE){
			// Each file line has the form time, space, tag, colon, message, then CRLF.
			SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTime = dateFmt.format(new Date());
			write(StringUtil.getBuffer().append(currentTime).append(" ")
					.append(classNam).append(": ").append(msg).append(LINE)
					.toString(), false);
		}
	}
	
    /**
     * 
     * @param msg
     * @param format
     */
	private static void write(String msg, boolean format) {
		try {
			// A true format inserts a dashed separator line before the message; create always
			// passes false.
			if(format) BUFFER.append(LINE + "------------------" + LINE);
			BUFFER.append(msg);
			File tempFile = new File(DIRECTORY);
			/* check path */
			if (!tempFile.exists())
				tempFile.mkdirs();
			// Only the first length characters are removed afterwards, which is the text this call
			// appended.
			int length = BUFFER.length();
			// Once the log file holds more than 4096 bytes it is emptied before writing. For example,
			// a 5000-byte file is emptied, then the buffered text is written.
			if (new File(LOG_FILE).length() > BUF_SIZE) {
				// 日志文件超过4KB时，清空日志文件
				clear(LOG_FILE);
			}
			/* write buffer to database. */
			FileWriter writer = new FileWriter(LOG_FILE, true);
			writer.write(BUFFER.toString());
			writer.flush();
			writer.close();
			// This line runs only after a successful write. After an IOException the text stays in
			// the buffer and is written again with the next message.
			BUFFER.delete(0, length);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 清空日志文件
	 */
	private static void clear(String file){
		File check = new File(file);
		Calendar cFile = Calendar.getInstance();
		cFile.setTimeInMillis(check.lastModified());
		Calendar cNow = Calendar.getInstance();
		try {
			// Opening the file without append and writing nothing truncates it to zero length; a
			// failure is ignored and leaves the file unchanged.
			FileWriter ff = new FileWriter(file, false);
			ff.write("");
			ff.flush();
			ff.close();
		} catch (IOException e) {
		}
	}
}
