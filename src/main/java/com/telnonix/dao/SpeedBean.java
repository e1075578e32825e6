/*
 * Extends a native traffic sample with per-app rates, cell text and signal strength. updateData
 * copies a sample's counters and derives send and receive rates in units per second. refreshSpeed
 * recomputes the same rates from the fields the object already holds.
 */
package com.telnonix.dao;

import com.telnonix.airrunner.sensor.utils.NativeTrafficBean;

import java.io.Serializable;

public class SpeedBean extends NativeTrafficBean implements Serializable{

	public int id;		// 数据库的表中的id
	public String appName;
	public String pkgName;
	public double send = 0.0; // 上行速率
	public double recv = 0.0; // 下行速率
	public String cell = null; // 小区id
	public long txQue = 0L; 	// 上行包堆积数
	public int signal;	// 信号强度
	public int remoteLinkNum; // 外部链接数
	public int isWatch; 
	public long realRx;  // 保活用的下载数据量（真实数据量 - 历史判断值（回退））
	public long realTx;  // 保活用的上传数据量（真实数据量 - 历史判断值（回退））
	public long realTot;  // 保活用的总数据量（真实数据量 - 历史判断值（回退））
	
	// 更新数据
	public void updateData (NativeTrafficBean traffic, CellBean cellBean, int signal) {
		if (traffic != null) {
			this.uid = traffic.uid;
			this.totalInc = traffic.totalInc;
			this.txInc = traffic.txInc;
			this.rxInc = traffic.rxInc;
			this.netSub = traffic.netSub;
			this.netType = traffic.netType;
			this.period = traffic.period; // in milliseconds
			this.timestamp = traffic.timestamp;
			this.rxBytesCounter = traffic.rxBytesCounter;
			this.txBytesCounter = traffic.txBytesCounter;
			// Scales the increment to one second: txInc 5000 over a period of 2000 ms gives 5000 *
			// 0.5 = 2500; a period of 0 yields 0 instead of dividing by zero.
			this.send = traffic.period == 0 ? 0.0 : (traffic.txInc * (1000.0 / traffic.period)); // 上行速率
			this.recv = traffic.period == 0 ? 0.0 : (traffic.rxInc * (1000.0 / traffic.period)); // 下行速率
			this.remoteLinkNum = traffic.remoteLinkNum; //外部链接数
			this.isForeground = traffic.isForeground;
		}
		
		// Without a cell bean, cell falls back to the text 0-0-0-0.
		if (cellBean != null)
			this.cell = cellBean.toString();
		else 
			this.cell = "0-0-0-0";
		
		// Signal is set even when traffic is null, whereas txQue is only copied from a non-null
		// sample.
		this.signal = signal;
		if (traffic != null)
			this.txQue = traffic.txQue; // 上行包堆积数
	}
	
	/** 更新速率
	 */
	public void refreshSpeed() {
		this.send = this.period == 0 ? 0.0 : (this.txInc * (1000.0 / this.period)); // 上行速率
		this.recv = this.period == 0 ? 0.0 : (this.rxInc * (1000.0 / this.period)); // 下行速率
	}
}
