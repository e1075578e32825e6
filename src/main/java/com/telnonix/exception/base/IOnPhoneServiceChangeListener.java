package com.telnonix.exception.base;

/**
 * Callback for phone service state changes; type is the available connection type value.
 */
public interface IOnPhoneServiceChangeListener {

    /**
     * 电话服务状态改变
     * 
     * @param type 可用的连接类型值
     */
    public void onPhoneServiceChange(int type);

}
