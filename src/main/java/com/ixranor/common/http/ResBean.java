package com.ixranor.common.http;

/**
 * http请求结果
 */
public class ResBean {
	/**
	 * HTTP status code; anything but 200 is a failure.
	 */
	private int status;
	/**
	 * Response body. Starts as "" so a failed request never hands null to the JSON parser.
	 */
	private String data = "";
	private int len;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}
}
