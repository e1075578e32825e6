/*
 * Holds one static constant, a buffer size shared by the download package.
 */
package com.ixranor.music.app.schoolarea.download;

public class NetConfig {
	
	//文件读写流缓冲区大小
	public static final int BUFFER_READ_SIZE=8096;
	
}
