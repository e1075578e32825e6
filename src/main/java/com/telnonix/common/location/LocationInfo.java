/*
 * Holds one position taken from an Android Location: coordinates, accuracy, provider type and a
 * method flag that defaults to METHOD_GOOGLE. The fields are public so producers can overwrite
 * them, as the GPS listener does with converted coordinates.
 */
package com.telnonix.common.location;

import android.location.Location;
import android.location.LocationManager;

public class LocationInfo {
	public final static int METHOD_GOOGLE = 0;
	public final static int METHOD_BAIDU = 1;	
	public final static int TYPE_GPS = 0;
	public final static int TYPE_NETWORK = 1;
	public final static int TYPE_PASSIVE = 2;
	
	public double lat;
	public double lon;
	public float accuracy;
	public String addr;
	public int locType;
	public int method = METHOD_GOOGLE;

	public double getLatitude(){
		return lat;
	}
	
	public double getLongitude(){
		return lon;
	}
	
	public float getAccuracy(){
		return accuracy;
	}
	
	public String getAddr(){
		return addr;
	}
	
	/**
	 * locType stays at the int default 0, equal to TYPE_GPS, when the provider matches none of the
	 * three known names, including a null provider.
	 */
	public LocationInfo(Location location){
		this.lat = location.getLatitude();
		this.lon = location.getLongitude();
		this.accuracy  = location.getAccuracy();
		String provider = location.getProvider();
		if (LocationManager.GPS_PROVIDER.equals(provider)) {
			  locType = TYPE_GPS;
			}
			if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
			  locType = TYPE_NETWORK;
			}
			if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
			  locType = TYPE_PASSIVE;
			}
	}
    
    /**
     * True only when locType lies outside 162–167 and both coordinates have a magnitude of at
     * least 1e-20 and within ±180 for longitude and ±90 for latitude; for example, lat 0.0 or lon
     * 181 gives false.
     */
    public boolean isValid() {
    	return !((locType >= 162) && (locType <= 167)) &&
    			Math.abs(lon) >= 0.00000000000000000001 && Math.abs(lon) <= 180
    			&& Math.abs(lat) >= 0.00000000000000000001 && Math.abs(lat) <= 90
    			;
    }
    
    @Override
    public String toString() {
    	return this.method + " lat:" + this.lat + " lon:" + this.lon + " accuracy:" + this.accuracy;
    }
}
