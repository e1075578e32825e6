/*
 * Parcelable record of one event: a timestamp, current and last mobile network types, and three
 * keyed string tables for event, location and network details, indexed by the KEY_ constants. Each
 * table is held twice. The String SparseArray is read by the getters, and the Object SparseArray
 * is what writeToParcel serialises. The put methods write to both tables. After unparcelling, the
 * setmXxxMapObj setters copy the Object entries back into the String tables. updateCommon fills
 * the network and location tables from a CellSignalStrengthsBean.
 */
package com.telnonix.exception;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.ado.CellSignalStrengthsBean;

/**
 * 事件实体信息
 */
@SuppressLint("ParcelCreator")
public class ExceptionEventBean implements Parcelable
{

	/**
	 * Keys are shared across the three tables; which getter is called decides the table a key is
	 * looked up in.
	 */
	public static final int KEY_NAME = 0;
	public static final int KEY_OCCURRENCE_TIME = 1;
	public static final int KEY_REASON = 2;
	public static final int KEY_LONGITUDE = 3;
	public static final int KEY_LATITUDE = 4;
	public static final int KEY_LOC_TIME = 5;
	public static final int KEY_ALTITUDE = 6;
	public static final int KEY_SPEED = 7;
	public static final int KEY_ACCURACY = 8;
	public static final int KEY_NETWORK_TYPE = 9;
	public static final int KEY_MOBILE_NETWORK_TYPE = 10;
	public static final int KEY_MCC = 11;
	public static final int KEY_MNC = 12;
	public static final int KEY_SSID = 13;
	public static final int KEY_BSSID = 14;
	public static final int KEY_WIFI_STRENGTH = 15;
	public static final int KEY_SID = 16;
	public static final int KEY_NID = 17;
	public static final int KEY_BID = 18;
	public static final int KEY_ECIO = 19;
	public static final int KEY_SNR = 20;
	public static final int KEY_LAC = 21;
	public static final int KEY_CI = 22;
	public static final int KEY_SIGNAL_STRENGTH = 23;
	public static final int KEY_L_TAC = 24;
	public static final int KEY_L_ENBID = 25;
	public static final int KEY_L_CELLID = 26;
	public static final int KEY_L_PCI = 27;
	public static final int KEY_L_RSRP = 28;
	public static final int KEY_L_TA = 29;
	public static final int KEY_PACKAGE_NAME = 30;
	public static final int KEY_SIGNAL_ID = 31;
	public static final int KEY_START_TIME = 32;
	public static final int KEY_END_TIME = 33;
	public static final int KEY_DURATION = 34;
	public static final int KEY_URL = 35;
	public static final int KEY_IPADDR = 36;

	/**
	 * Milliseconds since the epoch, as set from System.currentTimeMillis() by the crash observer.
	 */
	public long mTimestamp;

	/**
	 * Raw network subtype stored by updateCommon.
	 */
	public int mCurrentMobileNetworkType;

	// 记录上一次移动网络信息.
	public int mLastMobileNetworkType;

	/*
	 * 用SparseArray按KEY存储事件信息; Obj版本用于序列化.
	 */
	private SparseArray<String> mEventInfoMap = new SparseArray<String>();
	private SparseArray<String> mLocInfoMap = new SparseArray<String>();
	private SparseArray<String> mNetInfoMap = new SparseArray<String>();

	/**
	 * Object copies of the three tables above, kept so that they can be written with
	 * writeSparseArray.
	 */
	private SparseArray<Object> mEventInfoMapObj = new SparseArray<Object>();
	private SparseArray<Object> mLocInfoMapObj = new SparseArray<Object>();
	private SparseArray<Object> mNetInfoMapObj = new SparseArray<Object>();

	/**
	 * Both maps are written so that reads and parcelling stay in step; a repeated key overwrites
	 * the earlier value.
	 */
	public void putEventInfoItem(int name, String value)
	{
		mEventInfoMap.put(name, value);
		mEventInfoMapObj.put(name, value);
	}

	public void putLocInfoItem(int name, String value)
	{
		mLocInfoMap.put(name, value);
		mLocInfoMapObj.put(name, value);
	}

	public void putNetInfoItem(int name, String value)
	{
		mNetInfoMap.put(name, value);
		mNetInfoMapObj.put(name, value);
	}

	/**
	 * A missing key yields "", except KEY_SIGNAL_ID, KEY_START_TIME, KEY_END_TIME and
	 * KEY_DURATION. These yield "2147483647", which is Integer.MAX_VALUE, so an event without a
	 * duration still parses as a number.
	 */
	public String getEventInfoItem(int name)
	{
		String eventInfoStr = mEventInfoMap.get(name);
		if (eventInfoStr == null)
		{
			eventInfoStr = "";
			if(name == KEY_SIGNAL_ID || name == KEY_START_TIME || name == KEY_END_TIME || name == KEY_DURATION){
				eventInfoStr = "2147483647";
			}
		}

		return eventInfoStr;
	}

	public String getLocInfoItem(int name)
	{
		// A missing key yields "".
		String strLocInfo = mLocInfoMap.get(name);
		if (strLocInfo == null)
		{
			strLocInfo = "";
		}

		return strLocInfo;
	}

	public String getNetInfoItem(int name)
	{
		// A missing key yields "".
		String strNetInfo = mNetInfoMap.get(name);
		if (strNetInfo == null)
		{
			strNetInfo = "";
		}

		return strNetInfo;
	}

	public long getmTimestamp()
	{
		return mTimestamp;
	}

	public void setmTimestamp(long mTimestamp)
	{
		this.mTimestamp = mTimestamp;
	}

	public SparseArray<Object> getmEventInfoMapObj()
	{
		return mEventInfoMapObj;
	}

	public void setmEventInfoMapObj(SparseArray<Object> mEventInfoMapObj)
	{
		// Keeps the given array itself as the Object map and then copies its entries into the
		// String map. Keys already present in the String map but absent from the array stay. A
		// non-String value throws ClassCastException at the cast.
		this.mEventInfoMapObj = mEventInfoMapObj;
		// 同时更新
		for (int i = 0; i < mEventInfoMapObj.size(); i++)
		{
			int name = mEventInfoMapObj.keyAt(i);
			String value = (String) mEventInfoMapObj.get(name);
			mEventInfoMap.put(name, value);
		}
	}

	public SparseArray<Object> getmLocInfoMapObj()
	{
		return mLocInfoMapObj;
	}

	public void setmLocInfoMapObj(SparseArray<Object> mLocInfoMapObj)
	{
		// Same merge as for the event table, applied to location entries.
		this.mLocInfoMapObj = mLocInfoMapObj;
		// 同时更新
		for (int i = 0; i < mLocInfoMapObj.size(); i++)
		{
			int name = mLocInfoMapObj.keyAt(i);
			String value = (String) mLocInfoMapObj.get(name);
			mLocInfoMap.put(name, value);
		}
	}

	public SparseArray<Object> getmNetInfoMapObj()
	{
		return mNetInfoMapObj;
	}

	public void setmNetInfoMapObj(SparseArray<Object> mNetInfoMapObj)
	{
		// Same merge as for the event table, applied to network entries.
		this.mNetInfoMapObj = mNetInfoMapObj;
		// 同时更新
		for (int i = 0; i < mNetInfoMapObj.size(); i++)
		{
			int name = mNetInfoMapObj.keyAt(i);
			String value = (String) mNetInfoMapObj.get(name);
			mNetInfoMap.put(name, value);
		}
	}

	public int getmCurrentMobileNetworkType()
	{
		return mCurrentMobileNetworkType;
	}

	public void setmCurrentMobileNetworkType(int mCurrentMobileNetworkType)
	{
		this.mCurrentMobileNetworkType = mCurrentMobileNetworkType;
	}

	public int getmLastMobileNetworkType()
	{
		return mLastMobileNetworkType;
	}

	public void setmLastMobileNetworkType(int mLastMobileNetworkType)
	{
		this.mLastMobileNetworkType = mLastMobileNetworkType;
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them, so any change to one must be
	 * mirrored in the other.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<ExceptionEventBean> CREATOR = new Parcelable.Creator<ExceptionEventBean>()
	{
		@Override
		public ExceptionEventBean createFromParcel(Parcel source)
		{
			ExceptionEventBean exceptionEventBean = new ExceptionEventBean();
			exceptionEventBean.setmTimestamp(source.readLong());

			// Object's class loader is enough here because the put methods only store Strings.
			exceptionEventBean.setmEventInfoMapObj(source.readSparseArray(Object.class
					.getClassLoader()));
			exceptionEventBean.setmLocInfoMapObj(source.readSparseArray(Object.class
					.getClassLoader()));
			exceptionEventBean.setmNetInfoMapObj(source.readSparseArray(Object.class
					.getClassLoader()));

			exceptionEventBean.setmCurrentMobileNetworkType(source.readInt());
			exceptionEventBean.setmLastMobileNetworkType(source.readInt());
			return exceptionEventBean;
		}

		@Override
		public ExceptionEventBean[] newArray(int size)
		{
			return new ExceptionEventBean[size];
		}
	};

	@Override
	public int describeContents()
	{
		// Holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Order: timestamp, event, location and network tables, then current and last mobile
		// network types.
		dest.writeLong(mTimestamp);

		dest.writeSparseArray(mEventInfoMapObj);
		dest.writeSparseArray(mLocInfoMapObj);
		dest.writeSparseArray(mNetInfoMapObj);

		dest.writeInt(mCurrentMobileNetworkType);
		dest.writeInt(mLastMobileNetworkType);
	}

	public void updateCommon(CellSignalStrengthsBean cellBean)
	{
		String strNetworkType = "";

		// Codes 1, 0, 3, 2 and -1 get labels; any other code stores "".
		switch (cellBean.mNetworkType)
		{
		case 1:
			strNetworkType = "WIFI";
			break;
		case 0:
			strNetworkType = "MOBILE";
			break;
		case 3:
			strNetworkType = "CMCC WIFI";
			break;
		case 2:
			strNetworkType = "LO";
			break;
		case -1:
			strNetworkType = "No Connection";
			break;
		default:
			break;
		}
		putNetInfoItem(KEY_NETWORK_TYPE, strNetworkType); // NetworkType

		// 移动网络类型
		mCurrentMobileNetworkType = cellBean.mNetworkSubType;
		// The raw subtype goes to mCurrentMobileNetworkType, while the table gets its name from
		// NetworkUtils; mLastMobileNetworkType is left unchanged.
		String strMobileNetworkType = NetworkUtils.getMobileNetworkName(cellBean.mNetworkSubType);
		putNetInfoItem(KEY_MOBILE_NETWORK_TYPE, strMobileNetworkType); // 移动网络类型

		// 经度
		putLocInfoItem(KEY_LONGITUDE, cellBean.mLongitude + "");
		// 纬度
		putLocInfoItem(KEY_LATITUDE, cellBean.mLatitude + "");

		// 国家码 MCC
		putNetInfoItem(KEY_MCC, cellBean.mMcc + "");

		// 网络码 MNC
		putNetInfoItem(KEY_MNC, cellBean.mMnc + "");

		// GSM LAC
		putNetInfoItem(KEY_LAC, cellBean.mLAC + "");

		// GSM CI
		putNetInfoItem(KEY_CI, cellBean.mGSMCellID + "");

		// L 网络ci
		putNetInfoItem(KEY_L_CELLID, cellBean.mLTECI + "");

		// L 网络enbid
		putNetInfoItem(KEY_L_ENBID, cellBean.mENodeB + "");

		// L TAC
		putNetInfoItem(KEY_L_TAC, cellBean.mTac + "");

		// L PCI
		putNetInfoItem(KEY_L_PCI, cellBean.mPCI + "");

		// L RSRP
		putNetInfoItem(KEY_L_RSRP, cellBean.mRsrp + "");

		// WIFI SSID
		putNetInfoItem(KEY_SSID, cellBean.mSSID + "");

		// Each value here is built by string concatenation, so a null field is stored as the text
		// "null" rather than "".
		putNetInfoItem(KEY_WIFI_STRENGTH, cellBean.mWRxLevel + "");

		// 网络信号强度
		String strRxlevel = cellBean.mRxLevel + "";
		// BSSID, SID, NID, BID, ECIO, SNR, L_TA and the location extras are not filled here, so
		// their getters return "" unless another caller sets them.
		putNetInfoItem(KEY_SIGNAL_STRENGTH, strRxlevel);
	}

}
