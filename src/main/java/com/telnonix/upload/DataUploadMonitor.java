/*
 * Periodically builds, zips and uploads data files while the network is available. localStart
 * registers a receiver for the once-a-minute time-tick broadcast, and each tick calls doUpload
 * when more than UPLOAD_INTERVAL has passed since lastUploadTime. doUpload runs mUploadTask on the
 * calling thread, which replaces a finished or overlong worker and starts a new one. That worker
 * runs every file generator and every move manager, then zips and uploads through the default
 * uploader. mThreadLock guards mUploadThread, and lastUploadTime advances only after a successful
 * upload, so a failed run is retried on the next tick.
 */
package com.telnonix.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.AbsUploadFileMoveManager;
import com.telnonix.upload.file.DataUploaderNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataUploadMonitor extends AbsMonitor
{

    private Context mContext;

    private DataUploaderNew mDefaultUploader;
    private static int ONE_MINUTE = 1 * 60 * 1000;
    /**
     * 30 minutes, or 1,800,000 ms, compared with the elapsed milliseconds on each tick.
     */
    private int UPLOAD_INTERVAL = 1 * 30 * ONE_MINUTE;// 30分钟执行一次
    private int ZIP_INTERVAL = 1 * 30 * ONE_MINUTE;
    private long lastUploadTime;
    private long lastZipTime;
    private List<AbsUploadFileGenerator<?>> mFileGenerators;
    private List<AbsUploadFileMoveManager> mFileMoveMangers;

    public DataUploadMonitor(Context context)
    {
        this.mContext = context;
        this.mDefaultUploader = DataUploaderNew.getDefaultUploader(context);
        initFileGenerators();
        initMoveManager();
    }

    /** 设置数据上传周期，并立即执行一次上传 */
    public void setDataUploadPeriod(int period)
    {
        // period is in milliseconds, like the default; the immediate doUpload still needs network
        // and moves lastUploadTime only if the upload succeeds.
        UPLOAD_INTERVAL = period;
        doUpload();// 直接执行一次上传动作
    }

    private void initFileGenerators()
    {
    	mFileGenerators = new ArrayList<AbsUploadFileGenerator<?>>();
    	// Generators run in list order; the signal generator reads the exception-event table that
    	// ExceptionEventFileGenerator clears in onCreateFilesFinish, so this order decides whether
    	// it still sees those events.
    	mFileGenerators.add(new CellSignalStrengthsGenerator(mContext));
        mFileGenerators.add(new ExceptionEventFileGenerator(mContext));
    	
    }

    private void initMoveManager()
    {
        // The list starts empty, so the move step does nothing until a manager is added.
        this.mFileMoveMangers = new ArrayList<AbsUploadFileMoveManager>();
    }

    @Override
    protected boolean localStart()
    {
        // Without this, lastUploadTime would be 0 and the first tick would upload at once; instead
        // the first upload waits a full interval.
        lastUploadTime = System.currentTimeMillis();// 解决打开注册就上传的问题
        IntentFilter callUpload = new IntentFilter(
                Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime,
        // so upload checks happen at one-minute granularity.
        mContext.registerReceiver(mTickReceiver, callUpload);
        return true;
    }

    @Override
    protected void localStop()
    {
        Log.v("", "DataUploadMonitor stop");
        // Must follow localStart, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        mContext.unregisterReceiver(mTickReceiver);
    }

    private final BroadcastReceiver mTickReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.v("", "TickRec");
            if((System.currentTimeMillis() - lastUploadTime) > UPLOAD_INTERVAL)
            {
                doUpload();
            }
           
        }

    };
    
  private BroadcastReceiver callUploadReceiver = new BroadcastReceiver()
 {
     @Override
     public void onReceive(Context context, Intent intent)
     {
         Log.v("", "receive broadcast to do upload data");
             doUpload();
     }
 };
    
    public void doUpload()
    {
        // Checked here before any thread is created; the worker checks again before uploading,
        // because zipping may take a while.
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            mUploadTask.run();
        }
    }

    private Runnable mUploadTask = new Runnable()
    {

        public void run()
        {
            synchronized (mThreadLock)
            {
                // An existing thread that is alive and younger than configTime makes this call
                // return without starting another; an alive but older thread, or a dead one, is
                // interrupted and dropped.
                if(mUploadThread != null)
                {
                    if(mUploadThread.isAlive())
                    {
                        Log.v("", "upload task is running");
                        long runTime = System.currentTimeMillis() - startTime;
                        if(runTime < configTime)
                        {
                            return;
                        }
                        else
                        {
                            mUploadThread.interrupt();
                            mUploadThread = null;
                        }
                    }
                    else
                    {
                        mUploadThread.interrupt();
                        mUploadThread = null;
                    }
                }
            }
            // The new thread is created and started outside the lock, and startTime is set only
            // after start, so the age check above measures from just after launch.
            mUploadThread = new Thread()
            {  
                public void run()
                {
                    
                    // mUploading stops two workers from running the body at once when an
                    // interrupted older thread has not yet finished.
                    if(mUploading == true)
                    {
                        return;
                    }
                    mUploading = true;
                    Log.v("", ">>upload datas");
                    Log.v("",
                            "upload time is:"
                                    + new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss").format(new Date(
                                            System.currentTimeMillis())));
                    try
                    {
                        // Any exception from file creation, moving, zipping or uploading is logged
                        // by the catch below and ends this run.
                        for(AbsUploadFileGenerator<?> f : mFileGenerators)// zip都是在这个try块里
                        {
                            f.createFiles();
                        }
                        for(AbsUploadFileMoveManager m : mFileMoveMangers)
                        {
                            m.moveFiles();
                        }
                        {
                        	mDefaultUploader.zipUploadFile();//进行打包工作
                        	Log.v("", "测试上传文件:打包成功");
                            if(NetworkUtils.isNetworkAvailable(mContext))//如果网络通畅,则进行文件上传
                            {
                                tryUpload(mDefaultUploader);
                            }
                            else
                            {
                            	Log.v("", "测试上传文件:网络不通");
                            }
                        }

                    }
                    catch (Exception e)
                    {
                    	 Log.v("","",e);
                    }
                    finally
                    {
                        synchronized (mThreadLock)
                        {
                            // Clears the reference only if no newer thread has replaced this one,
                            // so a replacement started by mUploadTask stays tracked.
                            if(mUploadThread == this)
                            {
                                mUploadThread = null;
                            }
                        }
                        mUploading = false;
                    }
                }

                private void tryUpload(DataUploaderNew uploader) throws InterruptedException
                  {
                      if(NetworkUtils.isNetworkAvailable(mContext))
                      {
                          // Makes up to three attempts, sleeping 5,000 ms after each failure,
                          // including the third; an interrupt during sleep throws
                          // InterruptedException, which ends the retries and is logged by run.
                          for (int i = 0; i < 3; i++)
                          {
                              boolean isSuccess = uploader.uploadFile();
                              if (isSuccess)
                              {
                                  Log.v("", "upload finish >>");
                                  // Only a successful upload moves lastUploadTime forward and
                                  // restarts the interval.
                                  lastUploadTime = System.currentTimeMillis();
                                  return;
                              }
                              else
                              {
                                  Log.v("", "upload failed, wait 5snd and retry");
                                  sleep(5000);
                              }
                          }

                      }
                      else
                      {
                          Log.v("", "network is disable");
                      }
                  }

            };
            mUploadThread.start();
            startTime = System.currentTimeMillis();
        }
    };

    private Thread mUploadThread;
    private final Object mThreadLock = new Object();
    private boolean mUploading;
    private long startTime;    
    private long configTime;
    public static int judge3 = 0;
    
}
