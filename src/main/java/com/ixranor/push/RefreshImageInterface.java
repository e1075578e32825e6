package com.ixranor.push;

/**
 * 刷新图片接口
 * 
 *
 */

public interface RefreshImageInterface extends AppInterface{
	/**
	 * 刷新图片
	 * 
	 * @param refresh
	 */
	public void refresh(boolean refresh);
}
