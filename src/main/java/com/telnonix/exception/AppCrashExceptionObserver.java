/*
 * Polls the system every 3 seconds on a background thread for processes in an error state, and
 * turns each newly seen crashed or not-responding entry into an ExceptionEventBean passed to the
 * listener. localStart sets the running flag and starts the thread; localStop clears the flag, so
 * the loop ends after its current sleep. Between polls the loop keeps the previous list size and
 * reports only entries beyond it. A null list resets that tracking, so the next non-null list is
 * reported in full.
 */
package com.telnonix.exception;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telnonix.exception.base.AbsExceptionObserver;
import com.telnonix.exception.base.IOnExceptionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 定期轮询处于错误状态的进程, 将崩溃和未响应上报为异常事件。
 */
public class AppCrashExceptionObserver extends AbsExceptionObserver
{
	/**
	 * Loop condition for the polling thread; localStart sets it before the thread starts and
	 * localStop clears it.
	 */
	private boolean mRunning;
	protected Thread mLogThread;
	protected Runnable mLogRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// True on the first poll and after any null result, meaning every entry of the next
			// list counts as new.
			boolean mProcessErrorClear = true;
			int lastElistSize = 0;
			ActivityManager manager = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			while (mRunning)
			{
				List<ActivityManager.ProcessErrorStateInfo> elist = null;
				// A null result means no process is currently in an error state.
				elist = manager.getProcessesInErrorState();
				if (null == elist)
				{
					mProcessErrorClear = true;
					lastElistSize = 0;
				}
				else
				{
					// Nothing has been reported since the last reset, so the whole list is
					// reported.
					if (mProcessErrorClear)
					{
						for (ActivityManager.ProcessErrorStateInfo err : elist)
						{
							Log.e("", err.processName + " " + err.condition);
							addException(err);
						}
					}
					else
					{
						// 只上报新增的错误进程
						if (lastElistSize < elist.size())
						{
							// Only indices from the old size onward are reported: with a previous
							// size of 2 and a new size of 3, only index 2 is reported. A list that
							// shrank or kept its size reports nothing, but its size still becomes
							// the new baseline.
							for (int i = lastElistSize; i < elist.size(); i++)
							{
								Log.e("", elist.get(i).processName);
								addException(elist.get(i));
							}
						}
					}

					mProcessErrorClear = false;
					lastElistSize = elist.size();
				}

				try
				{
					// Sets the 3-second poll interval; an interrupt is only printed, and the loop
					// continues while mRunning holds.
					Thread.sleep(3000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	@SuppressLint("SimpleDateFormat")
	public String getOccurenceTimeString(long timestamp)
	{
		// Formats with millisecond precision in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss.SSS");
		return formatter.format(new Date(timestamp));
	}

	/**
	 * 通过包名获取应用程序的名称。
	 * 
	 * @param packageName
	 *            包名。
	 * @return 返回包名所对应的应用程序的名称。
	 */
	public String getApplicationName(String packageName)
	{
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try
		{
			// Returns "" when the package is not installed or its label cannot be read as a
			// String.
			packageManager = mContext.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			applicationInfo = null;
		}
		String applicationName = "";
		try
		{
			applicationName = (applicationInfo == null ? "" : (String) packageManager
					.getApplicationLabel(applicationInfo));
		}
		catch (Exception e)
		{
			applicationName = "";
		}
		return applicationName;
	}

	private void addException(ActivityManager.ProcessErrorStateInfo err)
	{
		// Any other error condition is ignored.
		if (err.condition == ActivityManager.ProcessErrorStateInfo.CRASHED
				|| err.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING)
		{
			ExceptionEventBean exception = new ExceptionEventBean();
			exception.mTimestamp = System.currentTimeMillis();
			// KEY_NAME is set only for crashes, so a not-responding event returns "" for it.
			if (err.condition == ActivityManager.ProcessErrorStateInfo.CRASHED)
			{
				exception.putEventInfoItem(ExceptionEventBean.KEY_NAME, "应用异常退出");
			}
			String strDateTime = getOccurenceTimeString(exception.mTimestamp);
			exception.putEventInfoItem(ExceptionEventBean.KEY_OCCURRENCE_TIME, strDateTime);
			// The process name is also used as the package for the label lookup.
			String strReason = err.processName + "("
					+ getApplicationName(err.processName) + ")";
			exception.putEventInfoItem(ExceptionEventBean.KEY_REASON, strReason);
			exception.putEventInfoItem(ExceptionEventBean.KEY_PACKAGE_NAME, err.processName);
			mListener.onExceptionHappen(exception, true);
		}
	}

	public AppCrashExceptionObserver(IOnExceptionListener listener,
			Context context)
	{
		super(listener);
		mContext = context;
	}

	@Override
	protected void localStart()
	{
		Log.v("", "app crash exception Observer start");
		mRunning = true;
		// A new thread is created on each start.
		mLogThread = new Thread(mLogRunnable);
		mLogThread.start();

	}

	@Override
	protected void localStop()
	{
		Log.v("", "app crash exception Observer stop");
		mRunning = false;
	}

	private Context mContext;
}
