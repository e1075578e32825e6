/*
 * Holds an icon URL and the cache key derived from it; the icon tasks fill the key with the URL's
 * MD5 the first time it is null.
 */
package com.ixranor.common.asynctask;

public class IconBean {
	private String key;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public IconBean(String iconurl) {
		super();
		this.iconurl = iconurl;
	}
	private String iconurl;

	public IconBean() {
		super();
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

}
