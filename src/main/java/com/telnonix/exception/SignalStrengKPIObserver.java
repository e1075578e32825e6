/*
 * Turns cell-signal samples into recorded exception events of two kinds: a data-connection
 * failure, when the connection status goes from connecting (1) to 0, and weak coverage, when the
 * signal of the current network generation stays below its threshold for at least 10 seconds.
 * Samples arrive through mRxListener, which is attached to the cell-signal monitor in localStart
 * and detached in localStop. Each event is built and inserted by addException. The connection
 * timing fields are shared between onChange, which sets them, and addException, which reads and
 * resets them. A receiver registered in the constructor follows call state from "phone_status"
 * broadcasts.
 */
package com.telnonix.exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.telnonix.airrunner.sensor.utils.ISignalListener;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.common.monitor.NetworkInteractionMonitor;
import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;
import com.telnonix.monitorservice.MonitorService;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

/**
 * 信号强度异常观察者
 */
public class SignalStrengKPIObserver extends AbsExceptionObserver {

    /**
     * Generation codes compared with bean.getNetworkG() to pick the weak-coverage threshold; any
     * other value falls back to -140.
     */
    private static final int NET_2G = 2;
    private static final int NET_3G = 3;
    private static final int NET_4G = 4;

    /**2G弱覆盖门限*/
    public static int WEAK_RXLEVEL_2G = -95;
    /**3G弱覆盖门限*/
    public static int WEAK_RXLEVEL_TD = -102;
    /**4G弱覆盖门限（RSRP）*/
    public static int WEAK_RXLEVEL_LTE = -116;

    /**
     * Generation of the previous sample; when it differs from the current one, the weak-coverage
     * timer and flag are cleared.
     */
    private int last_valid_net = 0;
    private int curr_valid_net = 0;

    /**
     * Last known mobile sub-type, copied into each event as the previous network type; it is
     * updated only on below-threshold samples and only after any event for that sample is built.
     */
    private int mLastMobileNetworkType = 0;
    /**
     * Cell ID and time of the last weak-coverage event, used to skip repeats in the same cell
     * within 10 minutes.
     */
    private int mLastLowCI = 0;
    private long mLastLowTime = 0L;

    private CellSignalStrengthsBean last_bean = null;

    /**
     * Set by mBroadcastReceiver: true when ringing, false when idle.
     */
    private boolean isCallStatus = false;

    private Context mContext;

    /**
     * The flag is true once a weak-coverage event has fired; the time holds the first
     * below-threshold sample, or 0 when no run is in progress.
     */
    private boolean mIsInWeakRxlevel;
    private long mLastOccurentTime;

    //数据连接异常起始时间
    private long connectFailStartTime = Long.MAX_VALUE;
    // 上一条数据连接状态的时间
    private long lastConnectTime = Long.MAX_VALUE;

    /**
     * Holds the previous connection status, with Integer.MAX_VALUE meaning no sample yet, so the
     * first sample can never count as a failure.
     */
    private ISignalListener mRxListener = new ISignalListener() {
        /** 判断数据连接是否成功，上一次状态 */
        private int lastConnectionState = Integer.MAX_VALUE;

        // Builds one event from the sample's cell, location and network fields and inserts it
        // through a new ExceptionEventDao. Items 32 to 34 hold the start time, end time and
        // duration.
        private void addException(long timeStamp, CellSignalStrengthsBean bean, String name, String reason, long delay) {
            long endTime = System.currentTimeMillis();
            // Start is back-dated by delay: a weak-coverage call with delay 10000 at now=50000
            // gives start 40000.
            long startTime = endTime - delay;

            ExceptionEventDao exceptionEventDao = new ExceptionEventDao();
            ExceptionEventBean exception = new ExceptionEventBean();

            exception.mTimestamp = timeStamp;
            exception.putEventInfoItem(0, name);

            /** 计算数据连接的起始时间和结束时间 */
            if ("数据连接失败".equals(name)) {
                long endTime1 = System.currentTimeMillis();
                // connectFailStartTime is the time of the latest connecting sample, e.g. 1000 with
                // now 4000 gives start 1000, end 4000, duration 3000; if it is still
                // Long.MAX_VALUE only the end time is written.
                if (endTime1 > connectFailStartTime) {
                    exception.putEventInfoItem(32, String.valueOf(connectFailStartTime));
                    exception.putEventInfoItem(33, String.valueOf(endTime1));
                    exception.putEventInfoItem(34, String.valueOf(endTime1 - connectFailStartTime));
                } else {
                    exception.putEventInfoItem(33, String.valueOf(endTime1));
                }
                // Cleared after use so the next failure needs a fresh connecting sample.
                connectFailStartTime = Long.MAX_VALUE;
            } else if ("数据异常掉线".equals(name)) {
                long endTime2 = System.currentTimeMillis();
                // Uses the time of the last status sample as the start.
                if (endTime2 > lastConnectTime) {
                    exception.putEventInfoItem(32, String.valueOf(lastConnectTime));
                    exception.putEventInfoItem(33, String.valueOf(endTime2));
                    exception.putEventInfoItem(34, String.valueOf(endTime2 - lastConnectTime));
                } else {
                    exception.putEventInfoItem(33, String.valueOf(endTime2));
                }
            }

            exception.putEventInfoItem(1, getOccurenceTimeString(exception.mTimestamp));//发生时间
            exception.putEventInfoItem(2, reason);//原因

            // Empty when not connected, "MOBILE" for a mobile connection, and "WIFI" for any other
            // connected type.
            String strNetworkType = "";
            if (NetworkInteractionMonitor.isConnected()) {
                if (NetworkInteractionMonitor.getCurNetType() == ConnectivityManager.TYPE_MOBILE) {
                    strNetworkType = "MOBILE";
                } else {
                    strNetworkType = "WIFI";
                }
            }
            exception.putNetInfoItem(9, strNetworkType);//当前连接的网络类型

            //两次连接的数据网络类型
            exception.mCurrentMobileNetworkType = bean.mNetworkSubType;
            exception.mLastMobileNetworkType = mLastMobileNetworkType;

            String strMobileNetworkType = NetworkUtils.getMobileNetworkName(bean.mNetworkSubType);

            exception.putNetInfoItem(10, strMobileNetworkType);//网络制式
            exception.putLocInfoItem(3, ""+bean.mLongitude);//经度
            exception.putLocInfoItem(4, ""+bean.mLatitude);//纬度
            exception.putNetInfoItem(11, bean.mMcc+"");//mcc
            exception.putNetInfoItem(12,bean.mMnc+"");//mnc
            exception.putNetInfoItem(21, bean.mLAC+"");//LAC
            exception.putNetInfoItem(22, bean.mGSMCellID+"");//CI
            exception.putNetInfoItem(26, bean.mLTECI+"");//LTE CI
            exception.putNetInfoItem(25, bean.mENodeB+"");//ENodeB
            exception.putNetInfoItem(24, bean.mTac+"");//TAC
            exception.putNetInfoItem(27, bean.mPCI+"");//PCI
            exception.putNetInfoItem(28, bean.mRsrp+"");//RSRP
            exception.putNetInfoItem(23, bean.mRxLevel+"");//RxLevel

            exception.putEventInfoItem(31, CellSignalStrengthsMonitor.getSignalId()+"");//信令标识
            // Connection failures already set items 32 to 34 above, so the generic delay-based
            // values are written only for other events.
            if (!"数据连接失败".equals(name)) {
                exception.putEventInfoItem(32, startTime+"");//开始时间
                exception.putEventInfoItem(33, endTime+"");//结束时间
                exception.putEventInfoItem(34, delay+"");//持续时间
            }

            exceptionEventDao.insert(exception);
        }

        @Override
        public void onChange(CellSignalStrengthsBean bean) {
            //数据连接异常
            if(1 == bean.mDataConnectStatus){//连接中
                // Every connecting sample overwrites this value, so it ends up holding the latest
                // connecting sample, not the first.
                connectFailStartTime = System.currentTimeMillis();
            }

            if(lastConnectionState == Integer.MAX_VALUE){
                lastConnectionState = bean.mDataConnectStatus;
                lastConnectTime = System.currentTimeMillis();
            } else {
                //连接中->连接成功或者连接失败 那么就需要把连接时长置为初始值
                if(1 == lastConnectionState && 0 != bean.mDataConnectStatus){
                    // Connecting followed by any non-zero status counts as no failure, so the
                    // pending start time is dropped.
                    connectFailStartTime = Long.MAX_VALUE;
                }
                //数据连接失败
                if(0 == bean.mDataConnectStatus && 1 == lastConnectionState){
                    // Only the transition from 1 to 0 is reported; 0 followed by 0 is not.
                    addException(bean.mTimestamp, bean, "数据连接失败", "数据连接失败", CellSignalStrengthsMonitor.DataConnectDelay);
                }

                // Status and time are saved after the checks so the next sample compares against
                // this one.
                lastConnectionState = bean.mDataConnectStatus;
                lastConnectTime = System.currentTimeMillis();
            }

            //弱覆盖异常
            //当前网络级别
            int curWeakValue = -140;

            curr_valid_net = bean.getNetworkG();
            // Sets the threshold for this sample's generation.
            switch (curr_valid_net) {
                case NET_2G:
                    curWeakValue = WEAK_RXLEVEL_2G;
                    break;
                case NET_3G:
                    curWeakValue = WEAK_RXLEVEL_TD;
                    break;
                case NET_4G:
                    curWeakValue = WEAK_RXLEVEL_LTE;
                    break;
                default: break;
            }

            if (last_valid_net != curr_valid_net) {
                //如果网络类型有所变动，则这两个变量均需要重置初值
                mIsInWeakRxlevel = false;
                mLastOccurentTime = 0L;
                // A new generation starts a new run, so a run below threshold on 3G does not carry
                // over to 4G.
                last_valid_net = curr_valid_net;
            }
            long curTime = System.currentTimeMillis();
            //当接入网络是4G时，将RSRP与弱覆盖门限进行对比
            int rxlevel = last_valid_net == NET_4G ? bean.mRsrp: bean.mRxLevel;
            // The value compared is RSRP on 4G and RxLevel otherwise. A value at or above the
            // threshold ends the run. For example, 2G samples at -100 at t=0 and -101 at t=10s
            // record "2G弱覆盖"; a -90 in between would restart the timer.
            if ( rxlevel >= curWeakValue) {
                //变好
                if (mIsInWeakRxlevel) {
                    mIsInWeakRxlevel = false;
                }
                if (mLastOccurentTime != 0L) {
                    mLastOccurentTime = 0L;
                }
            } else {
                //变坏
                if (!mIsInWeakRxlevel) {
                    //先查看是否是首次变坏
                    if (mLastOccurentTime == 0L) {
                        mLastOccurentTime = curTime;
                    } else {
                        //不是首次变坏，着看是否连续10s小于Xdbm
                        if(curTime - mLastOccurentTime >= 10000L) {
                            // Setting the flag stops further events until the signal recovers or
                            // the generation changes.
                            mIsInWeakRxlevel = true;

                            // A 4G run also compares mGSMCellID; the same cell is reported again
                            // only after more than 600000 ms.
                            if((mLastLowCI != bean.mGSMCellID) || (curTime - mLastLowTime > 10*60*1000) ) {
                                switch (last_valid_net) {
                                    case NET_2G:
                                        addException(curTime, bean, "2G弱覆盖", "信号强度连续10秒小于："+curWeakValue+"dBm", 10000);
                                        break;
                                    case NET_3G:
                                        addException(curTime, bean, "3G弱覆盖", "信号强度连续10秒小于："+curWeakValue+"dBm", 10000);
                                        break;
                                    case NET_4G:
                                        addException(curTime, bean, "4G弱覆盖", "信号强度连续10秒小于："+curWeakValue+"dBm", 10000);
                                        break;

                                    default:
                                        break;
                                }

                                mLastLowCI = bean.mGSMCellID;
                                mLastLowTime = curTime;
                            }
                        }
                    }
                }

                // An unknown sub-type is ignored so it never replaces a known previous type.
                if(bean.mNetworkSubType != TelephonyManager.NETWORK_TYPE_UNKNOWN){
                    if(bean.mNetworkSubType != mLastMobileNetworkType) {
                        mLastMobileNetworkType = bean.mNetworkSubType;
                    }
                }
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the status extra matters; Bundle.getInt returns 0 when it is missing, which
            // matches CALL_STATE_IDLE, and off-hook leaves the flag as it was.
            if(intent.getAction().equals("phone_status")){
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int stauts = bundle.getInt("status");
                    switch (stauts) {
                        case TelephonyManager.CALL_STATE_IDLE:// 挂断
                            isCallStatus = false;
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                            isCallStatus = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * The receiver is registered here, so call-state tracking starts at construction, before
     * localStart.
     */
    public SignalStrengKPIObserver(IOnExceptionListener listener, Context context) {
        super(listener);
        mContext = context;
        mIsInWeakRxlevel = false;
        mLastOccurentTime = 0L;

        registerBoradcastReceiver();
    }

    @Override
    protected void localStart() {
        // If the monitor is not available, no listener is attached and no events are recorded.
        CellSignalStrengthsMonitor mrMonitor = (CellSignalStrengthsMonitor)MonitorService.getMonitor(MonitorService.ID_CELL_SIGNAL);
        if (mrMonitor != null) {
            mrMonitor.addListeners(mRxListener);
        }
    }

    @Override
    protected void localStop() {
        // Removes the same listener instance added in localStart; the timing and weak-coverage
        // fields keep their values.
        CellSignalStrengthsMonitor mrMonitor = (CellSignalStrengthsMonitor)MonitorService.getMonitor(MonitorService.ID_CELL_SIGNAL);
        if (mrMonitor != null) {
            mrMonitor.removeListeners(mRxListener);
        }
    }

    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("phone_status");
        // Registered on the context given to the constructor; the receiver runs on that context's
        // main thread.
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
