/*
 * Plain data holder for one donation record: a date string, a user string, an integer amount and a
 * status string, each exposed by a getter and setter.
 */
package com.ixranor.music.app.trafficbank.club.model;

public class TrafficDonateDataModel {
	private String trafficDate;
	private String trafficUser;
	private int trafficData;
	/**
	 * Neither constructor sets this field, so it stays null until setStatus is called.
	 */
	private String status;
	public TrafficDonateDataModel(){}
	/**
	 * Arguments come in date, user, amount order, which differs from the order the fields are
	 * assigned; status is not set here.
	 */
	public TrafficDonateDataModel(String trafficDate,String trafficUser,int trafficData){
		this.trafficData = trafficData;
		this.trafficDate = trafficDate;
		this.trafficUser = trafficUser;
	}
	public String getTrafficDate() {
		return trafficDate;
	}
	public void setTrafficDate(String trafficDate) {
		this.trafficDate = trafficDate;
	}
	public String getTrafficUser() {
		return trafficUser;
	}
	public void setTrafficUser(String trafficUser) {
		this.trafficUser = trafficUser;
	}
	public int getTrafficData() {
		return trafficData;
	}
	public void setTrafficData(int trafficData) {
		this.trafficData = trafficData;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
