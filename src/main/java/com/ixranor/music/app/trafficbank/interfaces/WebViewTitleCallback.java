/*
 * Single-method listener that receives a page title as a string.
 */
package com.ixranor.music.app.trafficbank.interfaces;

public interface WebViewTitleCallback {
	public void onReceivedTitle(String title);
}
