package com.ixranor.music.app.trafficbank.club.http;

/**
 * A download worker uses this to report consumed bytes and poll for cancellation.
 */
public interface CallCount {
	/**
	 * 功能描述：获取总数
	 * @param cval // 间隔
	 * @return long
	 */
	public long getCount(long cval);
	public boolean isStop();
}
