package com.ixranor.music.app.trafficbank.club.http;

/**
 * Receives the total size and the current progress, and holds one typed value.
 */
public interface CallStatusProgress<T> {
	public void onDownloadProgress(long count,long currCount);
	/**
	 * 功能描述：设置value 的值
	 * @param v 要设置的value 值
	 * @return T
	 */
	public T setValue(T v,T y,T z);
	public T getValue();
}
