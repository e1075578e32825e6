package com.telnonix.exception.base;

/**
 * 网络变化交互的接口类
 * 
 */
public interface INetworkInteractionListener {
    /**
     * 网络变化交互接口。
     * 
     * @param toNetTpChanged 标志变化的网络类型
     * @param cellId 如果cell信息为GSM，则该参数的值为小区中心点的cid值， 如果为EVDO, 则为该小区的SectorID
     * @param isNetworkChanged 网络是否发生颠覆性的变化
     */
    public void onNetworkChange(int toNetTpChanged, int cellId, boolean isNetworkChanged);
}
