package com.ixranor.music.http.bean;

/**
 * 请求结果：HTTP 状态码、返回内容及解析后的 MAP
 *
 */
public class ResResult {
	// HTTP 状态码，200 为成功
	private int status;
	private String content;
	private MapBean resultMap;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public MapBean getResultMap() {
		return resultMap;
	}

	public void setResultMap(MapBean resultMap) {
		this.resultMap = resultMap;
	}
}
