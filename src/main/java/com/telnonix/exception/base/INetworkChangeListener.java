package com.telnonix.exception.base;

/**
 * 网络变化监听器接口
 * 
 */
public interface INetworkChangeListener {
    /**
     * 当网络变化时，调用该方法
     * 
     * @param Type 网络状态类型
     * @param isEnabled 如果网络类型可用，参数值为true，否则为false
     */
    public void onNetworkChanged(int Type, boolean isEnabled);
}
