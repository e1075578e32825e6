/*
 * Base for location sources: subclasses implement start and stop and report to a single listener,
 * which setting replaces and removing sets to null.
 */
package com.telnonix.common.location;

public abstract class AbsLocation {
	

	protected ILocationListener locationListener;
	
	public void setLocationListener(ILocationListener locationListener) {
		this.locationListener = locationListener;
	}
	public void removeLocationListener() {
		this.locationListener = null;
	}

	public abstract void start();
	public abstract void stop();
	
}
