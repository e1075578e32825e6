/*
 * Serializable bean that holds one coupon's data, with every field kept as a String. Callers
 * either use the no-argument constructor and fill fields through the setters, or pass all thirteen
 * values at once. No method checks or converts any value. Implementing Serializable lets instances
 * go through Java object serialization.
 */
package com.ixranor.music.app.memberrights.bean;

import java.io.Serializable;

public class CounponList  implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
	 * class; changing it makes earlier serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8192380269965566096L;
	private String couponType;
	/**
	 * Kept as text and never parsed here, so nothing checks the format or that it comes before
	 * stop_Day.
	 */
	private String start_Day;
	private String msgcontent;
	private String couponCode;
	private String cimage;
	private String corporation;
	private String ctile;
	private String ccontent;
	private String getway;
	private String level;
	private String cdiscount;
	private String stop_Day;
	private String notes;
	
	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public CounponList(){}
	
	/**
	 * All thirteen parameters are Strings in the same order as the field declarations, so swapping
	 * two arguments still compiles and silently stores values in the wrong fields.
	 */
	public CounponList(String couponType, String start_Day, String msgcontent,
			String couponCode, String cimage, String corporation,
			String ctile, String ccontent, String getway, String level,
			String cdiscount, String stop_Day, String notes) {
		super();
		this.couponType = couponType;
		this.start_Day = start_Day;
		this.msgcontent = msgcontent;
		this.couponCode = couponCode;
		this.cimage = cimage;
		this.corporation = corporation;
		this.ctile = ctile;
		this.ccontent = ccontent;
		this.getway = getway;
		this.level = level;
		this.cdiscount = cdiscount;
		this.stop_Day = stop_Day;
		this.notes = notes;
	}
	
	public String getCouponType() {
		return couponType;
	}
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	public String getStart_Day() {
		return start_Day;
	}
	public void setStart_Day(String start_Day) {
		this.start_Day = start_Day;
	}
	public String getMsgcontent() {
		return msgcontent;
	}
	public void setMsgcontent(String msgcontent) {
		this.msgcontent = msgcontent;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getCimage() {
		return cimage;
	}
	public void setCimage(String cimage) {
		this.cimage = cimage;
	}
	public String getCorporation() {
		return corporation;
	}
	public void setCorporation(String corporation) {
		this.corporation = corporation;
	}
	public String getCtile() {
		return ctile;
	}
	public void setCtile(String ctile) {
		this.ctile = ctile;
	}
	public String getCcontent() {
		return ccontent;
	}
	public void setCcontent(String ccontent) {
		this.ccontent = ccontent;
	}
	public String getGetway() {
		return getway;
	}
	public void setGetway(String getway) {
		this.getway = getway;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getCdiscount() {
		return cdiscount;
	}
	public void setCdiscount(String cdiscount) {
		this.cdiscount = cdiscount;
	}
	public String getStop_Day() {
		return stop_Day;
	}
	public void setStop_Day(String stop_Day) {
		this.stop_Day = stop_Day;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
}
