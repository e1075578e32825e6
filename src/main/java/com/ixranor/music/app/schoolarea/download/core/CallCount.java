package com.ixranor.music.app.schoolarea.download.core;

/**
 * 计次器
 */
public interface CallCount {
	
	/**
	 * 计次
	 */
	public long getCount(long step);
	
	
	/**
	 * 是否停止
	 */
	public boolean  isStop();

}
