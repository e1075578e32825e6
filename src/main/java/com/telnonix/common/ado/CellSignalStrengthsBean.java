/*
 * Holds one sample of cellular signal, location and connection state in public fields, whose
 * numeric defaults of Integer.MAX_VALUE mean not set. getCellGUID turns the fields into a cell
 * key, getNetworkG sorts the radio subtype into 2G, 3G or 4G, and copyBean makes a separate copy
 * of the sample.
 */
package com.telnonix.common.ado;

import android.telephony.TelephonyManager;

import java.io.Serializable;

public class CellSignalStrengthsBean implements Serializable{
	/**
	 * Marks a value that was never filled; the double fields set from it hold 2147483647.0, so a
	 * missing reading shows up as that number rather than zero.
	 */
	private static int INVALID = Integer.MAX_VALUE;
	public long mTimestamp;
	public double mLongitude;
	public double mLatitude;
	
	public int mNetworkType = INVALID;
	public int mNetworkSubType = INVALID;
	public int mMcc = INVALID;
	public int mMnc = INVALID;
	public int mLAC = INVALID;
	public int mGSMCellID = INVALID;

	public int mBaseStationId = INVALID;
	public int mNetworkId = INVALID;
	public int mSystemId = INVALID;
	public int mRxLevel = INVALID;
	public String mSSID;

	public double mCdmaEcio = INVALID;
	public int mEvdoDbm = INVALID;
	public double mEvdoEcio = INVALID;
	public double mEvdoSnr = INVALID;

	public int mENodeB = INVALID;
	public int mLTECI = INVALID;
	public int mPCI = INVALID;
	public int mTac = INVALID;
	public int mRsrp = INVALID;
	public int mRsrq = INVALID;
	public int mRssnr = INVALID;
	public int mCqi = INVALID;
	
	public int mWRxLevel = INVALID;//WCDMA 信号强度
	
	public int mDataConnectStatus = INVALID;
	public int mPhoneServiceStatus = INVALID;
	public int mipAddress = INVALID;
	
	public int location_type = INVALID;    // 定位类型
	/**
	 * Uses the LTE key tac-PCI-eNodeB-LTECI only when the subtype is LTE and eNodeB was set, else
	 * the GSM key mcc-mnc-lac-cellid when a cell ID was set, else 0-0-0-0; for example tac 1234,
	 * PCI 56, eNodeB 78901 and LTECI 12 give 1234-56-78901-12. The other parts of the chosen key
	 * are not checked and may print as 2147483647.
	 */
	public String getCellGUID() {

		String ret = "0-0-0-0";
		int type = mNetworkSubType;
		if (type == TelephonyManager.NETWORK_TYPE_LTE && mENodeB != INVALID) {
			ret = mTac + "-" + mPCI + "-" + mENodeB + "-" + mLTECI;
		} else {
			if (mGSMCellID != INVALID) {
				ret = mMcc + "-" + mMnc + "-" + mLAC + "-" + mGSMCellID;
			}
		}
		return ret;
	}
	private static final int NET_2G = 2;
	private static final int NET_3G = 3;
	private static final int NET_4G = 4;
	
	/**
	 * Returns 0 for any subtype not listed, INVALID included; the CDMA, EVDO, HSPA family, UMTS,
	 * TD-SCDMA and IWLAN codes all count as 3G.
	 */
	private int getNetType(int NetworkSubType) {
		int ret = 0;
		switch (NetworkSubType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_GSM:
			ret = NET_2G;
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case 19: // hidden network type constant
			ret = NET_3G;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			ret = NET_4G;
			break;
		}
		return ret;
	}
	
	public int getNetworkG(){
		return getNetType(mNetworkSubType);
	}
	
	public int getmNetworkType() {
		return mNetworkType;
	}
	public void setmNetworkType(int mNetworkType) {
		this.mNetworkType = mNetworkType;
	}
	public int getmNetworkSubType() {
		return mNetworkSubType;
	}
	public void setmNetworkSubType(int mNetworkSubType) {
		this.mNetworkSubType = mNetworkSubType;
	}
	
	/**
	 * Copies every instance field one by one, so a field added to the class must be added here as
	 * well; mSSID ends up pointing at the same String object.
	 */
	public CellSignalStrengthsBean copyBean(){
		
		CellSignalStrengthsBean bean = new CellSignalStrengthsBean();
		bean.mCqi = mCqi;
		bean.mDataConnectStatus = mDataConnectStatus;
		bean.mENodeB = mENodeB;
		bean.mGSMCellID = mGSMCellID;
		bean.mBaseStationId = mBaseStationId;
		bean.mNetworkId = mNetworkId;
		bean.mSystemId = mSystemId;
		bean.mLAC = mLAC;
		bean.mLatitude = mLatitude;
		bean.mLongitude = mLongitude;
		bean.location_type = location_type;
		bean.mLTECI = mLTECI;
		bean.mMcc = mMcc;
		bean.mMnc = mMnc;
		bean.mNetworkSubType = mNetworkSubType;
		bean.mNetworkType = mNetworkType;
		bean.mPCI = mPCI;
		bean.mPhoneServiceStatus = mPhoneServiceStatus;
		bean.mRsrp = mRsrp;
		bean.mRsrq = mRsrq;
		bean.mRssnr = mRssnr;
		bean.mRxLevel = mRxLevel;
		bean.mSSID = mSSID;
		bean.mTac = mTac;
		bean.mTimestamp = mTimestamp;
		bean.mWRxLevel = mWRxLevel;
		bean.mipAddress = mipAddress;
		
		bean.mCdmaEcio = mCdmaEcio;
		bean.mEvdoDbm = mEvdoDbm;
		bean.mEvdoEcio = mEvdoEcio;
		bean.mEvdoSnr = mEvdoSnr;
		return bean;
		
	}
}
