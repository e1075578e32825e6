/*
 * Plain data holder for one traffic transaction record, with its amount, time and type, filled
 * either by the three-argument constructor or by the setters.
 */
package com.ixranor.music.app.trafficbank.club.model;

public class TrafficDataSearchResultModel {
	private int trafficdata;//交易流量
	private String operatTime;//交易时间
	private int type;//交易类型
	public TrafficDataSearchResultModel(){}
	/**
	 * Each argument is copied straight into its field without checks; the no-argument constructor
	 * leaves both numbers at 0 and the time null.
	 */
	public TrafficDataSearchResultModel(int trafficdata,String operatTime,int type){
		this.trafficdata = trafficdata;
		this.operatTime = operatTime;
		this.type = type;
	}
	public int getTrafficdata() {
		return trafficdata;
	}
	public void setTrafficdata(int trafficdata) {
		this.trafficdata = trafficdata;
	}
	public String getOperatTime() {
		return operatTime;
	}
	public void setOperatTime(String operatTime) {
		this.operatTime = operatTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
