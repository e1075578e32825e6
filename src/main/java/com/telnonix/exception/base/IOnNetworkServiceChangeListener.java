package com.telnonix.exception.base;

/**
 * 当网络服务状态改变时，请调用实现该接口的类中的方法
 * 
 */
public interface IOnNetworkServiceChangeListener {

    /**
     * 网络服务状态改变
     * 
     * @param type 可用的连接类型值
     */
    public void onNetworkServiceChange(int type);
}
