/*
 * Defines the two status strings for download outcomes and the save folders for downloads and
 * images, both under the app data directory.
 */
package com.ixranor.music.app.schoolarea.download.contants;

import com.ixranor.common.system.SystemResource;

public class DownloadConstant {
	
	//下载出错
	public static final String DOWNLOAD_ERROR="DOWNLOAD_ERROR";
	//下载完成
	public static final String DOWNLOAD_HAS_FINISHED="DOWNLOAD_HAS_FINISHED";
	
	//下载文件保存目录
	public static String DOWNLOAD_DIRECTORY=SystemResource.getAppDataDirectory()+"/download/";
	
	//图片保存目录
	public static String PIC_DIRECTORY=SystemResource.getAppDataDirectory()+"/image/";

}
