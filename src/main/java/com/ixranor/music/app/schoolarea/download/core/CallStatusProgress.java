/*
 * Typed callback contract under the marker interface: it reports progress and sets or returns a
 * value.
 */
package com.ixranor.music.app.schoolarea.download.core;

/**
 * 从目标对象中获取数据
 */
public abstract interface CallStatusProgress<T> extends AppInterface {
	

	
	/**
	 * Receives the current size and the total size.
	 */
	public void onDownloadProgress(long size, long totalSize);
	
	
	public T setValue(T t,T t1,T t2);
	
	
	public T getValue();
	
}
