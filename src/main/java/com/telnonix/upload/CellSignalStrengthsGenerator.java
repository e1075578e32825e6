/*
 * Turns stored cell signal samples into tab-separated upload lines, keeping only the samples that
 * fall near recorded exception events. getDataFromDB reads the exception events and deletes signal
 * rows that lie more than five minutes before each event and outside the previous event's window.
 * It then returns the remaining rows up to one past the last visited event, and remembers that
 * bound in mTime. clearDataInDB later deletes rows up to the same mTime, so it relies on
 * getDataFromDB having run first in the same cycle.
 */
package com.telnonix.upload;

import android.content.Context;
import android.util.Log;

import com.telnonix.common.ado.CellSignalStrengthsBean;
import com.telnonix.common.ado.CellSignalStrengthsDao;
import com.telnonix.exception.ExceptionEventBean;
import com.telnonix.exception.ExceptionEventDao;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CellSignalStrengthsGenerator extends AbsUploadFileGenerator<CellSignalStrengthsBean>
{

    /**
     * 5分钟
     */
    private final long FIVE_MINUTE_LONG = 5 * 60 * 1000;
    public CellSignalStrengthsGenerator(Context context)
    {
        super(context, UploadFileNameGenerator.CELL_SIGNAL_STRENGTH,false);
    }

    @Override
    protected String getContentLine(CellSignalStrengthsBean bean)
    { 
        StringBuffer sb = new StringBuffer();
        sb.append(bean.mTimestamp).append("\t");
        sb.append(bean.mLongitude).append("\t");
        sb.append(bean.mLatitude).append("\t");
        sb.append(bean.location_type).append("\t");
        sb.append(bean.mNetworkType).append("\t");
        sb.append(bean.mNetworkSubType).append("\t");
        sb.append(bean.mMcc).append("\t");
        sb.append(bean.mMnc).append("\t");
        sb.append(bean.mLAC).append("\t");
        sb.append(bean.mGSMCellID).append("\t");
        sb.append(bean.mBaseStationId).append("\t");
        sb.append(bean.mNetworkId).append("\t");
        sb.append(bean.mSystemId).append("\t");
        sb.append(bean.mRxLevel).append("\t");
        sb.append(bean.mCdmaEcio).append("\t");
        sb.append(bean.mEvdoDbm).append("\t");
        sb.append(bean.mEvdoEcio).append("\t");
        sb.append(bean.mEvdoSnr).append("\t");
        sb.append(bean.mENodeB).append("\t");
        sb.append(bean.mLTECI).append("\t");
        sb.append(bean.mPCI).append("\t");
        sb.append(bean.mTac).append("\t");
        sb.append(bean.mRsrp).append("\t");
        sb.append(bean.mRsrq).append("\t");
        sb.append(bean.mRssnr).append("\t");
        sb.append(bean.mCqi).append("\t");
        sb.append(bean.mDataConnectStatus).append("\t");
        sb.append(bean.mPhoneServiceStatus).append("\t");
        sb.append(bean.mipAddress).append("\t");
        sb.append("\n");
        return sb.toString();
    }
    /**
     * Bound of the last signal query, set by getDataFromDB and reused by clearDataInDB; a call
     * that finds no exception events leaves its previous value, initially 0, in place.
     */
    private long mTime;
    @Override
    protected ArrayList<CellSignalStrengthsBean> getDataFromDB(int flag)
    {
        //当存在异常事件，开始时间为:0，异常事件的定位时间，结束时间为[异常事件定位时间-5分钟]
        //当有两个异常事件时，第一个异常事件发生的时间最前，开始时间为0，第一个事件的定位时间，结束时间为[第一个事件定位时间-5分钟]
        //第二个异常事件发生的定位时间，开始时间为[第一个事件定位时间+1],结束时间为[第二个事件定位时间-5分钟]
        
        ExceptionEventDao exceptionDao = new ExceptionEventDao();
        CellSignalStrengthsDao signalDao = new CellSignalStrengthsDao();
        List<CellSignalStrengthsBean> mCurrentData = null;
        
        // endTime also bounds the exception query, so every event stored up to now is considered.
        long endTime = System.currentTimeMillis() ;//得到结束时间
        ArrayList<ExceptionEventBean> list = exceptionDao.query_upload(0, endTime);
        if (list!=null&&list.size()>0) 
        {
            // The loop walks the list from its last element to its first; lastExceptionBean holds
            // the event visited just before currentExceptionBean.
            ExceptionEventBean lastExceptionBean = null;
            ExceptionEventBean currentExceptionBean = null;
            // 遍历异常事件
            for(int i=list.size()-1;i>=0;i--)
            {
                currentExceptionBean = list.get(i);
                if (lastExceptionBean == null)
                {
                    // Item 31 holds the event's location time in milliseconds as text;
                    // Long.parseLong throws NumberFormatException if it is not a number, which
                    // aborts this whole call.
                    long startTime = Long.parseLong(currentExceptionBean.getEventInfoItem(31));//计算得出当前异常定位时间
                    startTime-=FIVE_MINUTE_LONG;//计算减去5分钟后日期
                    
                    String message = "excute sql clear signal-->"+0+","+startTime;
                    Log.v("",message);
                    
                    // For the first visited event, everything from 0 up to five minutes before it
                    // is deleted; for example, an event at 1,000,000 clears 0..700,000.
                    signalDao.clear(0,startTime);//清理数据库中保存的小于此时间的数据
                }
                else 
                {
                    // 两个异常事件发生的时间
                    long lastExceptionEventTime =
                            Long.parseLong(lastExceptionBean.getEventInfoItem(31));
                    long currentExceptionEventTime =
                            Long.parseLong(currentExceptionBean.getEventInfoItem(31));
                    // When two events are under five minutes apart, the range last+1..current-5min
                    // would be empty or reversed, so nothing is cleared.
                    if (FIVE_MINUTE_LONG>currentExceptionEventTime-lastExceptionEventTime)
                    {
                        String message = "异常事件发生时间间隔没超过5分钟, last:" + lastExceptionEventTime
                                + ", current:" + currentExceptionEventTime;
                        Log.v("",message);
                    }
                    else 
                    {
                        String message = "异常事件发生时间间隔超过5分钟, last:" + lastExceptionEventTime
                                + ", current:" + currentExceptionEventTime;
                        Log.v("",message);
                        
                        String sql = "excute sql clear signal-->"+(lastExceptionEventTime+1)+","+(currentExceptionEventTime-FIVE_MINUTE_LONG);
                        Log.v("",sql);
                            
                        // Deletes the rows between the previous event and five minutes before this
                        // one; with events at 1,000,000 then 1,600,000 this clears
                        // 1,000,001..1,300,000, keeping the 300,000 ms before the second event.
                        signalDao.clear(lastExceptionEventTime+1,currentExceptionEventTime-FIVE_MINUTE_LONG);
                    }
                    
                }
                
                lastExceptionBean = currentExceptionBean;
            }
            //得到最后的时间
            mTime = Long.parseLong(currentExceptionBean.getEventInfoItem(31))+1;
            // mTime is the last visited event's location time plus one, 1,600,001 in the example;
            // a result of 1 or less, from a stored time of 0 or below, falls back to the current
            // time.
            if (mTime<=1) 
            {//如没有有效时间，重新赋值
                mTime = System.currentTimeMillis();
            }
            Log.v("", "signal  query end time is:" + mTime);
            // Returns the signal rows from 0 to mTime that survived the deletions above.
            mCurrentData = signalDao.query(0,mTime);
        }
        else 
        {
            Log.v("","no exception data in db");
            // With no events, rows older than five minutes are deleted and mCurrentData stays
            // null, so this method returns null.
            signalDao.clear(0,endTime-FIVE_MINUTE_LONG);
        }
        return (ArrayList<CellSignalStrengthsBean>) mCurrentData;
    }

    @Override
    protected void onCreateOneFileFinish(File newFile)
    {
    }

    @Override
    protected void onCreateFilesFinish(boolean isSuccess)
    {
        
    }

    @Override
    protected void clearDataInDB(int flag)
    {
        CellSignalStrengthsDao signalDao = new CellSignalStrengthsDao();
        // Deletes the same 0..mTime range that the last getDataFromDB queried; rows stored after
        // that bound stay for the next cycle.
        signalDao.clear(0,mTime);
        
    }

    @Override
    protected void onPreGetData()
    {
        
    }

}
