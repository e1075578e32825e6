/*
 * Holds one network operation record: its time, network type and subtype, operation code and
 * outcome, plus per-operation int counters. Upload codes run from 1 to 13 and download codes are 0
 * and 50 to 52, so the two groups never collide. Results are 1 for success and -1 for failure.
 */
package com.telnonix.dao;

public class NetworkInteractionBean {

	public long timestamp;
	public int netType;
	public int netSubType;
	/**
	 * Starts at -1, which no operation constant uses, so an unset operation stays recognizable.
	 */
	public int opration = -1;
	public int result;

	public int uploadTraffic;
	public int uploadSpeed;
	public int uploadCell;
	public int uploadFakeCell;
	public int uploadAppIp;
	public int uploadAppTraffic;
	public int uploadNetworkInteraction;
	public int uploadOpinionEvaluate;
	public int TrafficSmsFailed;
	public int uploadLogs;
	public int uploadSetting;
	public int uploadSmsTraffic;
	public int uloadRegistInfo;
	public int signalStrength;

	public int checkUpdate;
	public int downloadUpdate;
	public int downloadFakeCell;
	public int downloadTraffic;

	//操作动作类型
	//上传
	public static final int UPLOAD_TRAFFIC = 1; //流量
	public static final int UPLOAD_SPEED = 2; //速率
	public static final int UPLOAD_CELL = 3;	//小区合并数据
	public static final int UPLOAD_FAKE_CELL = 4;	//大区假小区
	public static final int UPLOAD_APP_IP = 5;
	public static final int UPLOAD_APP_TRAFFIC = 6;
	public static final int UPLOAD_NET_INTERACTION = 7;
	public static final int UPLOAD_TRAFFICSMSFAILED = 8;
	public static final int UPLOAD_OPINIONEVALUATE = 9;
	public static final int UPLOAD_LOGS = 10;
	public static final int UPLOAD_SMS_TRAFFIC = 11;
	public static final int UPLOAD_REGISTER_INFO = 12;
	public static final int UPLOAD_SIGNAL_STRENGTH = 13;

	//下载
	public static final int CHECK_UPDATE = 0;	//检查更新
	public static final int DOWNLOAD_UPDATE = 50;	//下载更新
	public static final int DOWNLOAD_FAKE_CELL = 51; //大区假小区
	public static final int DOWNLOAD_TRAFFIC = 52;

	//操作结果
	//上传和下载都有
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAILE = -1;

	@Override
	public String toString () {
		StringBuilder sBuilder = new StringBuilder();
		// Only the first five fields are written, each followed by a tab: timestamp 5, netType 1,
		// netSubType 13, opration 2, result 1 gives "5\t1\t13\t2\t1\t\n".
		sBuilder.append(timestamp).append("\t");

		sBuilder.append(netType).append("\t");
		sBuilder.append(netSubType).append("\t");
		sBuilder.append(opration).append("\t");
		sBuilder.append(result).append("\t");
		sBuilder.append("\n");
		return sBuilder.toString();
	}
}
