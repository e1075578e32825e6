package com.ixranor.common.numbers;

/**
 * 国家(地区)代码
 */
public class NationalCode {
	private String name;
	private String shortName;
	private String code;

	/**
	 * @param name 名称
	 * @param shortName 简称, e.g. "CN"
	 * @param code 国际区号, without "+", e.g. "86"
	 */
	public NationalCode(String name, String shortName, String code) {
		this.name = name;
		this.shortName = shortName;
		this.code = code;
	}

	public String getShortName() {
		return shortName;
	}

	public String getCode() {
		return code;
	}
}
