/*
 * Callback that receives a download speed value as an int.
 */
package com.telnonix.airrunner.sensor.utils;

/*
 * @Description: 测速回调
 */
public interface IOnNetSpeedEventListener {
	void onNetSpeedEvent(int downloadSpeed);

}
