/*
 * Single-method listener whose onFinished takes no arguments and returns nothing.
 */
package com.ixranor.music.app.trafficbank.interfaces;

public interface WebviewFinishedCallback {
	public void onFinished();
}
