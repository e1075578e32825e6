package com.telnonix.monitorservice;

/**
 * 监控器接口
 */
public interface IMonitor {

    /**
     * 启动监控器
     * */
    public void start();

    /**
     * 关闭监控器
     * */
    public void stop();

}
