/*
 * Holds a data-connection status in its own numbering, together with an IP address and a
 * timestamp. change2OurDefine maps TelephonyManager data states onto that numbering.
 */
package com.telnonix.exception;

import android.telephony.TelephonyManager;

public class DataConnectBean
{
	public static final int DATA_CONNECTED = 0;
	public static final int DATA_CONNECTING = 1;
	public static final int DATA_DISCONNECTED = 2;
	public static final int DATA_SUSPENDED = 4;

	public int status;

	public String ip = "";

	public static int change2OurDefine(int status)
	{
		// DATA_SUSPENDED and every unrecognised state both map to DATA_SUSPENDED (4).
		int myStatus = DATA_DISCONNECTED;
		switch (status)
		{
		case TelephonyManager.DATA_DISCONNECTED:
			myStatus = DATA_DISCONNECTED;
			break;
		case TelephonyManager.DATA_CONNECTING:
			myStatus = DATA_CONNECTING;
			break;
		case TelephonyManager.DATA_CONNECTED:
			myStatus = DATA_CONNECTED;
			break;
		case TelephonyManager.DATA_SUSPENDED:
		default:
			myStatus = DATA_SUSPENDED;
			break;
		}

		return myStatus;
	}

	public long timeStamp;

}
