/*
 * Runs a listener's work repeatedly on one background thread and relays before and after
 * notifications to the thread that started it. startTimer builds a Handler, a one-thread scheduled
 * executor and a Runnable, then schedules the Runnable with a fixed delay. Each run posts a pre
 * message, calls OnTimerExecute on the worker thread, and posts a post message carrying the
 * result. The Handler side counts elapsed time in allTime and stops the timer once that count
 * passes a nonzero end time.
 */
package com.ixranor.common.timer;

import android.os.Handler;
import android.os.Message;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 辅助定时器类
 * 
 */
public class SuperTimer {
	/**
	 * Message codes posted by each worker run and told apart in dealMessage.
	 */
	private static int MSG_PRE_TIMER = 1;
	private static int MSG_POST_TIMER = 2;
	private Handler mHandler = null;
	/**
	 * 监听器
	 */
	private OnTimerListener mListener = null;

	private ScheduledExecutorService scheduledExecutor = null;

	/**
	 * 任务ID
	 */
	private String taskId = null;

	/**
	 * 任务开始时间
	 */
	private long mTaskBeginTime = 0;
	/**
	 * 任务结束时间
	 */
	private long mTaskEndTime = 0;
	/**
	 * 间隔时间
	 */
	private long mInterval = 0;
	/**
	 * 随时间累加
	 */
	private long allTime = 0;
	/**
	 * 是否首次执行
	 */
	private boolean mFirstRun = true;
	 /**
     * 定时时间单位
     */
    private TimeUnit mTimeUnit;

	/**
	 * 任务Runnable
	 */
	Runnable task = null;

	/**
	 * 定时器使用
	 * 
	 * @param interval
	 *            间隔时间
	 * @param l
	 *            监听器
	 */
	public SuperTimer(long interval,TimeUnit timeUnit, OnTimerListener l) {
		mInterval = interval;
		mListener = l;
		mTimeUnit=timeUnit;
		taskId = UUID.randomUUID().toString();
	}

	/***
	 * 定时器使用
	 * 
	 * @param taskTag
	 *            任务标识
	 * @param interval
	 *            间隔时间
	 * @param l
	 *            监听器
	 */
	public SuperTimer(String taskTag, long interval,TimeUnit timeUnit, OnTimerListener l) {
		mInterval = interval;
		mListener = l;
		taskId = taskTag;
		mTimeUnit=timeUnit;
	}

	/***
	 * 启动计时器
	 */
	public void startTimer() {
		allTime = 0;
		mFirstRun = true;
		// The no-argument Handler binds to the Looper of the thread calling startTimer, so that
		// thread needs a Looper, and OnPreTimer and OnPostTimer run on it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				dealMessage(msg);
				super.handleMessage(msg);
			}
		};
		scheduledExecutor = null;
		initExecutorService();
		initTask();
		executeService();

	}

	/**
	 * 处理消息
	 * 
	 * @param msg
	 */
	private void dealMessage(Message msg) {
		int msgId = msg.what;
		if (mListener != null) {
			if (msgId == MSG_POST_TIMER) {
				mListener.OnPostTimer(taskId, msg.obj);
				// Example: begin 0, interval 1000, end 2500: the pre messages set allTime to 0,
				// 1000, 2000 and then 3000, so the timer stops after the fourth run's post
				// callback. An end time of 0 means no limit.
				if (allTime > mTaskEndTime && mTaskEndTime != 0) {
					stopTimer();
				}
			} else if (msgId == MSG_PRE_TIMER) {
				mListener.OnPreTimer(taskId);
				// The first run starts the count at the begin time, which is also the initial
				// delay, in the same time unit; each later run adds one interval.
				if (mFirstRun) {
					mFirstRun = false;
					allTime = mTaskBeginTime;
				} else {
					allTime += mInterval;
				}
			}

		}
	}

	/**
	 * 发送消息
	 * 
	 * @param obj
	 */
	private void sendMessage(int msgId, Object obj) {
		Message msg = new Message();
		msg.what = msgId;
		if (obj != null) {
			msg.obj = obj;
		}
		mHandler.sendMessage(msg);
	}

	/***
	 * 停止计时器
	 */
	public void stopTimer() {
		if(scheduledExecutor!=null)
		scheduledExecutor.shutdownNow();
		task = null;
		scheduledExecutor = null;
	}

	public boolean isRunging() {

		return scheduledExecutor != null && !scheduledExecutor.isShutdown()
				&& !scheduledExecutor.isTerminated();
	}

	public OnTimerListener getListener() {
		return mListener;
	}

	public void setListener(OnTimerListener listener) {
		this.mListener = null;
		this.mListener = listener;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public long getTaskBeginTime() {
		return mTaskBeginTime;
	}

	public void setTaskBeginTime(long taskBeginTime) {
		this.mTaskBeginTime = taskBeginTime;
	}

	public long getTaskEndTime() {
		return mTaskEndTime;
	}

	public void setTaskEndTime(long taskEndTime) {
		this.mTaskEndTime = taskEndTime;
	}

	public long getInterval() {
		return mInterval;
	}

	public void setInterval(long interval) {
		this.mInterval = interval;
	}

	/***
	 * 重新启动计时器
	 */
	public void restartTimer() {

		if (isRunging()) {
			scheduledExecutor.shutdownNow();
			// Polls every 50 ms until the old executor has terminated, so its runs are finished
			// before startTimer replaces the handler, executor and task; the calling thread blocks
			// meanwhile.
			while (true) {
				if (scheduledExecutor.isTerminated()
						&& scheduledExecutor.isShutdown()) {
					break;
				} else {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			scheduledExecutor = null;
		}
		startTimer();
	}

	private void executeService() {
		// With a fixed delay, each interval counts from the end of one run to the start of the
		// next, so slow OnTimerExecute work pushes later runs back.
		scheduledExecutor.scheduleWithFixedDelay(task, mTaskBeginTime,
				mInterval, mTimeUnit);
	}

	private void initExecutorService() {
		scheduledExecutor = Executors.newScheduledThreadPool(1);
	}

	private void initTask() {
		task = null;
		task = new Runnable() {
			@Override
			public void run() {
				// Order per run: the pre message, then the execute callback on the worker thread,
				// then the post message carrying its result, which is null when no listener is
				// set.
				sendMessage(MSG_PRE_TIMER, null);
				Object obj = null;
				if (mListener != null) {
					obj = mListener.OnTimerExecute(taskId);
				}
				sendMessage(MSG_POST_TIMER, obj);
			}
		};
	}

	/**
	 * 定时器监听器
	 * 
	 */
	public interface OnTimerListener {
		/**
		 * 任务开始回调
		 * 
		 * @param taskTag
		 *            任务标识
		 */
		public void OnPreTimer(String taskTag);

		/**
		 * 任务 Excute 回调
		 * 
		 * @param taskTag
		 *            任务标识
		 */
		public Object OnTimerExecute(String taskTag);

		/**
		 * 任务执行后回调
		 * 
		 * @param taskTag
		 *            任务标识
		 */
		public void OnPostTimer(String taskTag, Object ageData);
	}

}
