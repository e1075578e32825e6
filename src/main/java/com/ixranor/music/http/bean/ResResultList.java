package com.ixranor.music.http.bean;

import java.util.List;

/**
 * 列表请求结果
 *
 */
public class ResResultList extends ResResult {
	private List<MapBean> resultMaps;

	public List<MapBean> getResultMaps() {
		return resultMaps;
	}

	public void setResultMaps(List<MapBean> resultMaps) {
		this.resultMaps = resultMaps;
	}
}
