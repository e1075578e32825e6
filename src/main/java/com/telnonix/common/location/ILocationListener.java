/*
 * Callback that receives a LocationInfo; CellLocationMonitor passes null when a request times out
 * without a fix.
 */
package com.telnonix.common.location;

public interface ILocationListener {

	void onLocationChanged(LocationInfo location);
}
