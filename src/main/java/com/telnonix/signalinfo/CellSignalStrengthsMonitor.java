/*
 * Tracks the phone's radio and data-connection state in one shared static CellSignalStrengthsBean,
 * which is saved through the DAO and handed to listeners. The constructor registers a broadcast
 * receiver that times default-APN data connections. localStart looks up optional getters by
 * reflection and then registers rxlevelListener. Its callbacks overwrite bean fields, insert the
 * bean as a new row and, in some paths, push it to every ISignalListener through update. When a
 * reflected getter is missing, the code falls back to public APIs or to tokens of
 * SignalStrength.toString(). Static accessors expose the latest bean values and map an RxLevel to
 * one of six quality labels.
 */
package com.telnonix.signalinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.IOnNetSpeedEventListener;
import com.telnonix.airrunner.sensor.utils.ISignalListener;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.common.ado.CellSignalStrengthsDao;
import com.telnonix.common.location.CellLocationMonitor;
import com.telnonix.common.location.LocationInfo;
import com.telnonix.exception.base.IOnSNRateExceptionListener;
import com.telnonix.monitorservice.AbsMonitor;

import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CellSignalStrengthsMonitor extends AbsMonitor {

	/**
	 * Codes written to bean.mNetworkType by getNetType and by the data-state handlers.
	 */
	public static final int NETWORK_MOBILE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_LO = 2;
	public static final int NETWORK_CMCC = 3;
	public static final int NETWORK_NONET = -1;

	public static final int CELL_LEAVE_SIGNAL = -1;
	/**
	 * Milliseconds to reach CONNECTED, set by the receiver: DataConnectDelay ends as the smaller
	 * of the two spans, and DataConnectDelay2 keeps the span measured from the last DISCONNECTED.
	 */
	public static long DataConnectDelay;
	public static long DataConnectDelay2;

	private IOnSNRateExceptionListener IOnSNRateEvent;
	private IOnNetSpeedEventListener IOnNetSpeedEvent;
	/**
	 * Same value as Integer.MAX_VALUE; used to mark unknown LTE identity and quality fields.
	 */
	private static final int INVALID = 0x7FFFFFFF;
	/**
	 * The single record that every callback mutates and re-inserts; it is static so the static
	 * getters can read it, and each constructor call replaces it.
	 */
	public static CellSignalStrengthsBean bean;
	/**
	 * Set only by a default-APN DISCONNECTED whose reason is LOST_CONNECTION; cleared on the next
	 * CONNECTED.
	 */
	public static boolean lostConnection = false;
	public static int WEAK_RXLEVEL = -97;
	/**
	 * Ascending dBm thresholds; calculateMobileRxlevel returns 0..levels.length, so levelNames
	 * must hold one more entry than levels, ordered from worst to best.
	 */
	public static int[] levels = { -95, -85, -80, -70, -60 };
	public static String[] levelNames = { "差", "弱", "一般", "好", "很好", "强" };

	private ConnectivityManager mConnectivityManager;
	private TelephonyManager mTelephonyManager;
	private WifiManager wm;
	private IntentFilter mMobileStateFilter;
	public CellSignalStrengthsDao dao;
	// divisor for the reported RSSNR; 1 when the vendor PCI getter exists
	private int SNRDIV = 10;

	/**
	 * Filled by initLteMethods; null means the getter does not exist on this platform build, and
	 * every use checks for null first.
	 */
	private Method mMthdGetGsmDbm;
	private Method mMthdGetLteRsrp;
	private Method mMthdGetLteRsrq;
	private Method mMthdGetLteRssnr;
	private Method mMthdGetLteCqi;
	private Method mGetLteCellId;
	private Method mGetLteTac;
	private Method mGetLtePci;
	private Context mContext;
	private Log logger;
	/**
	 * Guarded by synchronizing on the list itself in add, remove and update.
	 */
	ArrayList<ISignalListener> listeners = null;
	private static CellSignalStrengthsMonitor instance = null;
	/**
	 * elapsedRealtime at the last CONNECTING (this field) and the last DISCONNECTED
	 * (startConnectingTime2); zero means unset, and both are reset on CONNECTED.
	 */
	private long startConnectingTime = 0;
	private long startConnectingTime2 = 0;

	public CellSignalStrengthsMonitor(final Context context) {
		super();
		this.listeners = new ArrayList<ISignalListener>();
		mContext = context;
		mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// The table must exist before any callback calls dao.insert.
		dao = new CellSignalStrengthsDao();
		dao.create_table();
		// A fresh bean replaces any earlier static one, so building a second monitor resets the
		// state the static getters report.
		bean = new CellSignalStrengthsBean();
		mMobileStateFilter = new IntentFilter(
				"android.intent.action.ANY_DATA_STATE");
		// Registered here, before localStart, so data-connection timing runs even while the phone
		// listener is not listening.
		context.registerReceiver(mMobileStateReceiver, mMobileStateFilter);
		// Seeds mNetworkType and the Wi-Fi fields before the first callback arrives.
		this.getNetType();
	}

	public int getMobileIP() {
		try {
			int ip1 = 0, ip2 = 0, ip3 = 0, ip4 = 0;
			int IP = 0;
			String ipaddress = NetworkUtils.getMobileIpAddrss();
			try {
				String[] bits = ipaddress.split("\\.");
				if (bits.length == 4) {
					try {
						ip1 = Integer.parseInt(bits[0]);
						ip2 = Integer.parseInt(bits[1]);
						ip3 = Integer.parseInt(bits[2]);
						// If one octet is not a number, the octets parsed before it keep their
						// values and the rest stay 0.
						ip4 = Integer.parseInt(bits[3]);
					} catch (NumberFormatException e) {
					}
				}
			} catch (Exception e) {
				// Reached when the address is null and split throws, so the result is 0.
				return IP;
			}
			IP = (ip1 << 24) | (ip2 << 16) | (ip3 << 8) | ip4;
			return IP;
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		return 0;
	}

	/**
	 * Calls each non-null listener in registration order while holding the list lock, so add and
	 * remove calls from other threads wait until all listeners return.
	 */
	public void update(CellSignalStrengthsBean bean) {
		synchronized (listeners) {
			for (ISignalListener listener : listeners) {
				if (listener != null) {
					listener.onChange(bean);
				}
			}
		}
	}

	/**
	 * Single slot: a later call replaces the previous listener, and null turns the data-activity
	 * forwarding off.
	 */
	public void addPhoneChangeListener(IOnNetSpeedEventListener l) {
		this.IOnNetSpeedEvent = l;
	}

	/**
	 * Duplicates, judged by equals, are ignored.
	 */
	public void addListeners(ISignalListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				this.listeners.add(listener);
			}
		}
	}

	/**
	 * Single slot that receives the RSSNR after each signal-strength update; null disables it.
	 */
	public void addSignalNRateListener(IOnSNRateExceptionListener l) {
		this.IOnSNRateEvent = l;
	}

	public void removeListeners(ISignalListener listener) {
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				this.listeners.remove(listener);
			}
		}

	}

	/**
	 * Builds the monitor on the first call only; the context passed on later calls is ignored.
	 */
	public static CellSignalStrengthsMonitor getInstance(Context context) {

		if (instance == null) {
			instance = new CellSignalStrengthsMonitor(context);
		}
		return instance;
	}


	/**
	 * Wi-Fi wins: when it is connected, its SSID and RSSI are stored and the type becomes CMCC or
	 * WIFI. Otherwise the mobile NetworkInfo decides between MOBILE and NONET, and a null
	 * NetworkInfo counts as NONET.
	 */
	private void getNetType() {
		boolean wifi_flag = false;
		NetworkInfo wifi = mConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		android.net.NetworkInfo.State state = wifi.getState();
		if (android.net.NetworkInfo.State.CONNECTED == state) {
			WifiInfo wi = wm.getConnectionInfo();
			bean.mSSID = wi.getSSID();
			bean.mWRxLevel = wi.getRssi();
			// The SSID must start with CMCC or cmcc, optionally after the quote Android adds, so
			// "\"CMCC-EDU\"" matches but "MyCMCC" and "Cmcc" do not.
			if (bean.mSSID.matches("\"?((CMCC)|(cmcc)).*")) {
				bean.mNetworkType = NETWORK_CMCC;
			} else {
				bean.mNetworkType = NETWORK_WIFI;
			}
			wifi_flag = true;
		} else {
			bean.mSSID = "";
		}

		if (!wifi_flag) {
			NetworkInfo mobile = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			state = mobile == null ? null : mobile.getState();
			if (android.net.NetworkInfo.State.CONNECTED == state) {
				bean.mNetworkType = NETWORK_MOBILE;
			} else {
				bean.mNetworkType = NETWORK_NONET;
			}
		}
	}

	/**
	 * dBm = 2 × ASU − 113, so ASU 31 gives −51 and ASU 0 gives −113; negative inputs pass through
	 * unchanged.
	 */
	private int calculateAsu2Dbm(int asu) {
        final int NUM_DIFF = 113;
        final int MULTIPLY = 2;
        return ((asu < 0) ? asu : MULTIPLY * asu - NUM_DIFF);
    }

	/**
	 * Handles only default-APN events and turns CONNECTING/CONNECTED/DISCONNECTED into
	 * mDataConnectStatus 1/2/0 while measuring connect time.
	 */
	private final BroadcastReceiver mMobileStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"android.intent.action.ANY_DATA_STATE")) {
				String state = intent.getStringExtra("state");
				String reason = intent.getStringExtra("reason");
				String apn = intent.getStringExtra("apn");
				String apnTypeList = intent
						.getStringExtra("apnType");

				// Broadcasts missing any of these extras are ignored entirely.
				if (state == null || reason == null || apn == null
						|| apnTypeList == null) {
					return;
				}

				if (apnTypeList.equals("default")) {
					long sysTime = SystemClock.elapsedRealtime();
					if (state.equals("CONNECTING")) {
						bean.mDataConnectStatus = 1;
						startConnectingTime = sysTime;
					} else if (state.equals("CONNECTED")) {
						bean.mDataConnectStatus = 2;
						bean.mNetworkType = NETWORK_MOBILE;
						lostConnection = false;

						// A CONNECTED with neither start time recorded leaves both delays and the
						// IP address untouched.
						if ((startConnectingTime == 0)
								&& (startConnectingTime2 == 0)) {
							return;
						}

						// E.g. disconnect at 1000, connecting at 1500 and connected at 1800 give
						// 300 and 800, and 300 is kept. If only the disconnect time of 1000 is
						// set, the first span is 1800 − 0, so the minimum picks 800.
						DataConnectDelay = sysTime - startConnectingTime;
						DataConnectDelay2 = sysTime - startConnectingTime2;
						startConnectingTime = 0;
						startConnectingTime2 = 0;

						DataConnectDelay = (DataConnectDelay > DataConnectDelay2 ? DataConnectDelay2
								: DataConnectDelay);

						bean.mipAddress = getMobileIP();
					} else if (state.equals("DISCONNECTED")) {
						bean.mipAddress = 0;
						bean.mDataConnectStatus = 0;
						// Records the disconnect time so a reconnect that arrives without a
						// CONNECTING broadcast can still be timed.
						startConnectingTime2 = sysTime;
						if (reason.equals("LOST_CONNECTION")) {
							lostConnection = true;
						}
					}
				}
			}
		}
	};


	/**
	 * Registered for seven event types in localStart and removed in localStop.
	 */
	public PhoneStateListener rxlevelListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
		}

		@Override
		public void onDataActivity(int direction) {
			super.onDataActivity(direction);
			if (IOnNetSpeedEvent != null) {
				IOnNetSpeedEvent.onNetSpeedEvent(direction);
			}
		}

		@Override
		public void onDataConnectionStateChanged(int state, int nettype) {
			super.onDataConnectionStateChanged(state, nettype);
			Log.i("",
					String.format(
							"onDataConnectionStateChanged state=%d,  nettype= %d",
							state, nettype));

			// State −1 (TelephonyManager.DATA_UNKNOWN) resyncs the status from ConnectivityManager
			// without inserting a row or notifying listeners.
			if (state == -1) {
				NetworkInfo mobileInfo = mConnectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE);
				NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
				if (mobile == NetworkInfo.State.CONNECTED) {
					if (bean.mDataConnectStatus != 2) {
						bean.mDataConnectStatus = 2;
						bean.mNetworkType = NETWORK_MOBILE;
						bean.mipAddress = getMobileIP();
					}
				} else if (mobile == NetworkInfo.State.CONNECTING) {
					bean.mDataConnectStatus = 1;
				} else if (mobile == NetworkInfo.State.DISCONNECTED) {
					bean.mDataConnectStatus = 0;
					bean.mipAddress = 0;
				}
				return;
			}
			
			// Must run before the assignment below because it compares against the old status:
			// entering state 2 reads the IP address, and any other change zeroes it.
			if (bean.mDataConnectStatus != state) {
				if (state == 2) {
					bean.mipAddress = getMobileIP();
				} else {
					bean.mipAddress = 0;
				}
			}

			// A row is written and listeners are notified only when the state or the network
			// subtype changed; getNetType recomputes mNetworkType first.
			if (bean.mDataConnectStatus != state
					|| bean.mNetworkSubType != nettype) {
				bean.mDataConnectStatus = state;
				bean.mNetworkSubType = nettype;

				getNetType();
				bean.mTimestamp = System.currentTimeMillis();
				dao.insert(bean);
				update(bean);
			}
		}

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			super.onServiceStateChanged(serviceState);
			// The operator string's first three digits are the MCC and the next two the MNC, e.g.
			// "31026" gives 310 and 26. A short or empty string throws here and keeps the old
			// values.
			try {
				bean.mMcc = Integer.valueOf(mTelephonyManager
						.getNetworkOperator().substring(0, 3));
				bean.mMnc = Integer.valueOf(mTelephonyManager
						.getNetworkOperator().substring(3, 5));
			} catch (Exception e) {
			}
			bean.mNetworkSubType = mTelephonyManager.getNetworkType();
			bean.mPhoneServiceStatus = serviceState.getState();
			bean.mTimestamp = System.currentTimeMillis();
			dao.insert(bean);
			update(bean);
			Log.i("",
					String.format(
							"onServiceStateChanged state=%d,  nettype= %d",
							bean.mPhoneServiceStatus, bean.mNetworkSubType));
		}

		@Override
		public void onCellInfoChanged(java.util.List<CellInfo> cellInfo) {
			// A null list makes the code query getAllCellInfo itself, and that call's exceptions
			// are swallowed. Both branches stop at the first registered LTE cell and insert a row
			// without notifying listeners.
			if (cellInfo == null) {
				List<CellInfo> cellInfoWithoutParam = null;
				try {
					cellInfoWithoutParam = mTelephonyManager.getAllCellInfo();
				} catch (Exception e) {
				}
				if (null != cellInfoWithoutParam) {
					for (CellInfo cellInf : cellInfoWithoutParam) {
						if (cellInf instanceof CellInfoLte) {
							if (cellInf.isRegistered()) {
								getLteCellInfo(cellInf);
								bean.mTimestamp = System.currentTimeMillis();
								dao.insert(bean);
								if (!mIsCollectedLteInfo) {
									mIsCollectedLteInfo = true;
								}
								break;
							}
						}
					}
				}
			} else {
				super.onCellInfoChanged(cellInfo);
				if (cellInfo != null) {
					for (CellInfo cellInf : cellInfo) {
						if (cellInf instanceof CellInfoLte) {
							if (cellInf.isRegistered()) {
								getLteCellInfo(cellInf);
								bean.mTimestamp = System.currentTimeMillis();
								dao.insert(bean);
								if (!mIsCollectedLteInfo) {
									mIsCollectedLteInfo = true;
								}
								break;
							}
						}
					}
				}
			}
		}

		@Override
		public void onCellLocationChanged(CellLocation location) {
			super.onCellLocationChanged(location);
			bean.mNetworkSubType = mTelephonyManager.getNetworkType();
			int lteCellID;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				List<CellInfo> cellInfoWithoutParam = null;
				try {
					cellInfoWithoutParam = mTelephonyManager.getAllCellInfo();
				} catch (Exception e) {
				}
				if (null != cellInfoWithoutParam) {
					for (CellInfo cellInf : cellInfoWithoutParam) {
						if (cellInf instanceof CellInfoLte) {
							if (cellInf.isRegistered()) {
								getLteCellInfo(cellInf);
								if (!mIsCollectedLteInfo) {
									mIsCollectedLteInfo = true;
								}
								break;
							}
						}
					}
				}
			}

			LocationInfo lif = CellLocationMonitor.getInstance()
					.getLastGpsCellLocation();
			if (lif != null) {
				bean.mLatitude = lif.lat;
				bean.mLongitude = lif.lon;
				bean.location_type = lif.locType;
			}

			if (location instanceof GsmCellLocation) {
				GsmCellLocation gsmLocation = (GsmCellLocation) location;
				if (gsmLocation != null) {

					// A failed invoke leaves the previous eNodeB and cell values in place.
					if (mGetLteCellId != null) { // TDILTE、FDDLTE
						try {
							lteCellID = (Integer) mGetLteCellId.invoke(
									location, (Object[]) null);
							// The upper bits are the eNodeB and the low 8 bits the local cell,
							// e.g. 0x1A2B3C splits into 0x1A2B and 0x3C.
							bean.mENodeB = lteCellID >> 8;
							bean.mLTECI = lteCellID & 0xff;
						} catch (Exception e) {
						}
					} else if (bean.mNetworkSubType == 13) {
						if (bean.mRxLevel == 0x7FFFFFFF) {
							bean.mTac = ((GsmCellLocation) location).getLac();
							bean.mENodeB = ((GsmCellLocation) location).getCid() >> 8;
							bean.mLTECI = ((GsmCellLocation) location).getCid() & 0x000000ff;
						} else {
							bean.mTac = INVALID;
							bean.mENodeB = INVALID;
							bean.mLTECI = INVALID;
						}
					}

					if (mGetLteTac != null) {
						try {
							bean.mTac = (Integer) mGetLteTac.invoke(location,
									(Object[]) null);
						} catch (Exception e) {
						}
					}

					if (mGetLtePci != null) {
						try {
							bean.mPCI = (Integer) mGetLtePci.invoke(location,
									(Object[]) null);
						} catch (Exception e) {
						}

					}

					// Keeps the low 16 bits of the CID, e.g. 0x0123ABCD becomes 0xABCD.
					if (bean.mRxLevel != 0x7FFFFFFF) {
						bean.mLAC = gsmLocation.getLac();
						bean.mGSMCellID = gsmLocation.getCid() & 0xffff;
					}

					Log.i("", String.format(
							"onCellLocationChanged %d,%d,%d,%d,%d,%d,%f,%f",
							bean.mLAC, bean.mGSMCellID, bean.mENodeB,
							bean.mLTECI, bean.mTac, bean.mPCI, bean.mLongitude,
							bean.mLatitude));

				}

				bean.mTimestamp = System.currentTimeMillis();
				dao.insert(bean);
				update(bean);

			} else if (location instanceof CdmaCellLocation) {
				CdmaCellLocation cdma = (CdmaCellLocation) location;
				bean.mNetworkId = cdma.getNetworkId();
				// CDMA system and base-station IDs are also copied into mLAC and mGSMCellID, so
				// readers of those fields see CDMA values.
				bean.mLAC = bean.mSystemId = cdma.getSystemId();
				bean.mGSMCellID = bean.mBaseStationId = cdma.getBaseStationId();
			}
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			if (signalStrength != null) {
				super.onSignalStrengthsChanged(signalStrength);
				int Rxlevel = 0;
				bean.mNetworkSubType = mTelephonyManager.getNetworkType();

				// 是否GSM网络
				if (signalStrength.isGsm()) {
					// gsm
					if (mMthdGetGsmDbm != null) {
						try {
							Rxlevel = (Integer) mMthdGetGsmDbm.invoke(
									signalStrength, (Object[]) null);
							// This reading makes the whole callback return before the bean is
							// touched.
							if (Rxlevel == 0xffffff74) {
								return;
							} else if (Rxlevel == -1) {
								Rxlevel = parseSignalStrength(signalStrength);
							}
						} catch (Exception e) {
						}

					} else {
						// Without getGsmDbm, the public ASU value is converted to dBm.
						int signalLevel = signalStrength
								.getGsmSignalStrength();
						Rxlevel = calculateAsu2Dbm(signalLevel);
					}
					
					bean.mRxLevel = Rxlevel;

					// LTE quality fields are refreshed only while the subtype is LTE, so otherwise
					// they keep older values.
					if (bean.mNetworkSubType == 13) { // TDILTE、FDDLTE
						getLteSignalValues(signalStrength);
					}

					bean.mTimestamp = System.currentTimeMillis();
					dao.insert(bean);
					update(bean);
					Log.i("",
							String.format(
									"onSignalStrengthsChanged %d,%d,%d,%d,%d, %d",
									bean.mRxLevel, bean.mRsrp, bean.mRsrq,
									bean.mRssnr, bean.mCqi,
									bean.mNetworkSubType));
					if (IOnSNRateEvent != null) {
						IOnSNRateEvent.onSNRateEvent(bean.mRssnr);
					}
				} else {

					// 无GSM网络, CDMA or EVDO
					Rxlevel = signalStrength.getCdmaDbm();
					bean.mRxLevel = Rxlevel;
					bean.mCdmaEcio = signalStrength.getCdmaEcio();
					bean.mEvdoDbm = signalStrength.getEvdoDbm();
					bean.mEvdoEcio = signalStrength.getEvdoEcio();
					bean.mEvdoSnr = signalStrength.getEvdoSnr();

					if (bean.mNetworkSubType == 13) { // TDILTE、FDDLTE
						getLteSignalValues(signalStrength);
					}

					dao.insert(bean);
					if (IOnSNRateEvent != null) {
						IOnSNRateEvent.onSNRateEvent(bean.mRssnr);
					}
				}
			}
		}

		// Callers must pass a CellInfoLte, because the cast is unchecked. An unknown CI sets both
		// eNodeB and cell to INVALID.
		private void getLteCellInfo(final CellInfo cellInfo) {
			CellInfoLte lteCell = (CellInfoLte) cellInfo;
			CellIdentityLte identityLte = lteCell.getCellIdentity();
			bean.mMcc = identityLte.getMcc();
			bean.mMnc = identityLte.getMnc();
			int CellID = identityLte.getCi();
			bean.mPCI = identityLte.getPci();
			bean.mTac = identityLte.getTac();
			if (CellID == 0x7FFFFFFF) {
				bean.mENodeB = INVALID;
				bean.mLTECI = INVALID;
			} else {
				bean.mENodeB = CellID >> 8;
				bean.mLTECI = CellID & 0xff;
			}
		}

		// The reflected path runs only if all four getters exist. Each invoke is caught
		// separately, so one failure keeps that field's previous value. Afterwards, a CQI of −1
		// and an RSRP or RSRQ of 99 are turned into INVALID.
		private void getLteSignalValues(final SignalStrength signalStrength) {
			if (signalStrength != null) {
				if ((mMthdGetLteRsrp != null) && (mMthdGetLteRsrq != null)
						&& (mMthdGetLteRssnr != null) && (mMthdGetLteCqi != null)) {
					try {
						bean.mRsrp = (Integer) mMthdGetLteRsrp.invoke(
								signalStrength, (Object[]) null);
					} catch (Exception e) {
					}
					try {
						bean.mRsrq = (Integer) mMthdGetLteRsrq.invoke(
								signalStrength, (Object[]) null);
					} catch (Exception e) {
					}
					try {
						bean.mRssnr = (Integer) mMthdGetLteRssnr.invoke(
								signalStrength, (Object[]) null);
						if (bean.mRssnr != 0x7FFFFFFF) {
							// Integer division truncates, e.g. 125 with SNRDIV 10 becomes 12; the
							// sentinel itself is never divided.
							bean.mRssnr = bean.mRssnr / SNRDIV;
						}
					} catch (Exception e) {
					}
					try {
						bean.mCqi = (Integer) mMthdGetLteCqi.invoke(
								signalStrength, (Object[]) null);
					} catch (Exception e) {
					}
					if (bean.mCqi == -1) {
						bean.mCqi = INVALID;
					}
					if (bean.mRsrp == 99) {
						bean.mRsrp = INVALID;
					}
					if (bean.mRsrq == 99) {
						bean.mRsrq = INVALID;
					}

				} else {
					// fall back to the positional fields of SignalStrength.toString()
					String[] bits = signalStrength.toString().split("\\s+");
					// Needs at least 14 tokens. A non-numeric token stops the later assignments
					// but keeps the earlier ones, and this path's RSSNR is not divided by SNRDIV.
					if (bits.length >= 14) {
						try {
							bean.mRsrp = Integer.parseInt(bits[11]);
							bean.mRsrq = Integer.parseInt(bits[12]);
							bean.mRssnr = Integer.parseInt(bits[13]);
							bean.mCqi = Integer.parseInt(bits[10]); // mCqi
						} catch (NumberFormatException e) {
						}
					}
				}
			}
		}
	};

	/**
	 * Reads token 13 as dBm. If it is not a number, token 14 is read as a bar count and mapped
	 * 0→−113, 1→−99, 2→−85, 3→−71, 4 or more→−57. Otherwise the result stays −1.
	 */
	private int parseSignalStrength(SignalStrength signalStrength) {
		int strength = -1;
		String sstrength = signalStrength.toString();
		String[] bits = sstrength.split("\\s+");
		if (bits.length >= 14) {
			try {
				strength = Integer.parseInt(bits[13]);
			} catch (NumberFormatException e) {
				try {
					int bars = Integer.parseInt(bits[14]);
					if (bars == 0) {
						strength = -113;
					} else if (bars == 1) {
						strength = -99;
					} else if (bars == 2) {
						strength = -85;
					} else if (bars == 3) {
						strength = -71;
					} else if (bars >= 4) {
						strength = -57;
					}
				} catch (NumberFormatException e1) {
				}
			}
		}

		return strength;
	}

	/**
	 * Returns INVALID before any monitor has been constructed.
	 */
	public static int getRxlevel() {
		if (bean == null) {
			return INVALID;
		} else {
			return bean.mRxLevel;
		}
	}

	/**
	 * Needs a constructed monitor, since bean is assigned only in the constructor.
	 */
	public static String getCellGUID() {
		return bean.getCellGUID();

	}

	public String getCellGUID2() {
		return bean.getCellGUID();

	}

	/**
	 * Counts the thresholds that rxlevel reaches, stopping at the first one above it. E.g. −82
	 * passes −95 and −85 but not −80, giving 2; −100 gives 0 and −60 gives 5.
	 */
	public static int calculateMobileRxlevel(int rxlevel) {
		int level = 0;
		for (int l : levels) {
			if (rxlevel < l) {
				break;
			}
			++level;
		}
		return level;
	}

	public static String getMobileRexlevelEvaluate(int rxlevel) {
		int level = calculateMobileRxlevel(rxlevel);
		return levelNames[level];
	}

	@Override
	protected boolean localStart() {
		// Must run before listen, because callbacks can arrive at once and read the Method fields.
		this.initLteMethods();
		mTelephonyManager
				.listen(rxlevelListener,
						PhoneStateListener.LISTEN_SIGNAL_STRENGTHS 
						| PhoneStateListener.LISTEN_CELL_LOCATION
						| PhoneStateListener.LISTEN_SERVICE_STATE
						| PhoneStateListener.LISTEN_CALL_STATE
						| PhoneStateListener.LISTEN_DATA_ACTIVITY
						| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
						| PhoneStateListener.LISTEN_CELL_INFO);
		return true;
	}

	/**
	 * For each getter, the candidate names are tried in order and the first public method found
	 * wins. SNRDIV becomes 1 if getLtePci exists and 10 otherwise.
	 */
	private void initLteMethods() {
		try {
			mMthdGetGsmDbm = SignalStrength.class.getMethod("getGsmDbm");
		} catch (NoSuchMethodException e) {
			mMthdGetGsmDbm = null;
		}

		try {
			mGetLteCellId = android.telephony.gsm.GsmCellLocation.class
					.getMethod("getLteCid", (Class[]) null);
		} catch (NoSuchMethodException e) {
			try {
				mGetLteCellId = android.telephony.gsm.GsmCellLocation.class
						.getMethod("getLteCellId", (Class[]) null);
			} catch (NoSuchMethodException e1) {
				try {
					mGetLteCellId = android.telephony.gsm.GsmCellLocation.class
							.getMethod("getTid", (Class[]) null);
				} catch (NoSuchMethodException e2) {
					mGetLteCellId = null;
				}
			}
		}

		try {
			mGetLteTac = android.telephony.gsm.GsmCellLocation.class.getMethod("getLteTac",
					(Class[]) null);
		} catch (NoSuchMethodException e) {
			try {
				mGetLteTac = android.telephony.gsm.GsmCellLocation.class.getMethod("getTac",
						(Class[]) null);
			} catch (NoSuchMethodException e1) {
				mGetLteTac = null;
			}
		}

		try {
			mGetLtePci = android.telephony.gsm.GsmCellLocation.class.getMethod("getLtePci",
					(Class[]) null);
		} catch (NoSuchMethodException e) {
			mGetLtePci = null;
		}

		if (mGetLtePci == null) {
			SNRDIV = 10;
		} else {
			SNRDIV = 1;
		}

		try {
			mMthdGetLteRsrp = SignalStrength.class.getMethod("getLteRsrp");
		} catch (NoSuchMethodException e) {
			mMthdGetLteRsrp = null;
		}
		try {
			mMthdGetLteRsrq = SignalStrength.class.getMethod("getLteRsrq");
		} catch (NoSuchMethodException e) {
			mMthdGetLteRsrq = null;
		}
		try {
			mMthdGetLteRssnr = SignalStrength.class.getMethod("getLteRssnr");
		} catch (NoSuchMethodException e) {
			mMthdGetLteRssnr = null;
		}
		try {
			mMthdGetLteCqi = SignalStrength.class.getMethod("getLteCqi");
		} catch (NoSuchMethodException e) {
			mMthdGetLteCqi = null;
		}
		if (mMthdGetLteRsrp != null && mMthdGetLteRsrq != null
				&& mMthdGetLteRssnr != null) {

		}

	}

	@Override
	protected void localStop() {
		// LISTEN_NONE stops every PhoneStateListener callback; the bean keeps its last values.
		mTelephonyManager.listen(rxlevelListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Set to true once a registered LTE cell has been read; no method here resets it.
	 */
	private boolean mIsCollectedLteInfo = false;

	public boolean isCollectedLTEInfo() {
		return mIsCollectedLteInfo;
	}

	/**
	 * These static getters read the shared bean and need a constructed monitor.
	 */
	public static int getworkType() {
		return bean.mNetworkType;
	}
	
	public static int getworkSubType() {
		return bean.mNetworkSubType;
	}
	
	public static int getMobileIPAddress(){
		return bean.mipAddress;
	}

	/**
	 * Returns the mTimestamp of the last callback that set it, which the CDMA signal path does not
	 * update.
	 */
	public static long getSignalId() {
		return bean.mTimestamp;
	}

	public long getSignalId2() {
		return bean.mTimestamp;
	}

}
