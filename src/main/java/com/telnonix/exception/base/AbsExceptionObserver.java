/*
 * Base for observers that watch for one kind of exception event and report it to the
 * IOnExceptionListener kept in mListener for subclasses to call. start and stop flip mIsStarted
 * and run the subclass hooks localStart and localStop only when the state really changes, so a
 * second start before any stop does nothing.
 */
package com.telnonix.exception.base;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常事件观测器。<br>
 * 该观察器负责观察系统的某种异常事件是否发生，一旦发生该异常事件，则回调事先设置的监听器中的相应方法
 * 
 */
public abstract class AbsExceptionObserver {
    protected boolean mIsStarted = false;
    protected IOnExceptionListener mListener = null;

    /**
     * 构造方法
     * 
     * @param listener 异常事件监听器，异常事件发生时，观察器会回调其中的方法通知处理对象
     */
    public AbsExceptionObserver(IOnExceptionListener listener) {
        this.mListener = listener;
    }

    /**
     * 开启该观察器
     */
    public void start() {
        if (!mIsStarted) {
            this.mIsStarted = true;
            localStart();
        }
    }

    /**
     * 停止该观察器
     */
    public void stop() {
        if (mIsStarted) {
            this.mIsStarted = false;
            localStop();
        }
    }

    /**
     * 设置监听器
     * 
     * @param l 需要监听的监听器
     */
    public void setOnExceptionListener(IOnExceptionListener l) {
        this.mListener = l;
    }

    /**
     * 子类中的，决定启动该观察器操作时需要执行的语句的方法。
     */
    protected abstract void localStart();

    /**
     * 子类中的，决定停止该观察器操作时需要执行的语句的方法。
     */
    protected abstract void localStop();

    /**
     * 将一个long类型的时间转化成时间字符串
     * 
     * @param onTime 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    public String getOccurenceTimeString(long onTime) {
        // A new SimpleDateFormat on each call means no formatter instance is shared between
        // callers; the text uses the default time zone and puts milliseconds after the seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        String onTimeStr = sdf.format(new Date(onTime));
        return onTimeStr;
    }

}
