package com.telnonix.exception.base;

/**
 * Callback for sn switch events; type is the event type value.
 */
public interface IOnSNRateExceptionListener {

    /**
     * sn 切换事件
     * 
     * @param type 事件类型值
     */
    public void onSNRateEvent(int type);
}
