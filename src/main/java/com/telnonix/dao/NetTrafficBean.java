/*
 * Pairs a rate sample with a traffic sample, both null until set.
 */
package com.telnonix.dao;

import com.telnonix.airrunner.sensor.utils.NativeTrafficBean;

public class NetTrafficBean {

	public NativeTrafficBean speedBean = null; // 适时速率
	public NativeTrafficBean trafficBean = null; // 流量
}
