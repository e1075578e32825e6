/*
 * Runs periodic GPS position requests for the app as one shared instance. setContext must come
 * before localStart, because localStart uses the context and startGpsLocation uses the
 * LocationManager taken from it. localStart spins up a looper thread whose LocationHandler asks
 * for a fix every 15 minutes and sets a one-minute timeout on each request. Fixes are converted
 * and kept in LastGpsLocation for callers to poll, while a timeout stops GPS and hands null to
 * every queued ILocationListener. A settings observer restarts the request when the location
 * providers setting changes.
 */
package com.telnonix.common.location;

import android.content.Context;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.telnonix.monitorservice.AbsMonitor;

import java.util.ArrayList;

public class CellLocationMonitor extends AbsMonitor {
	/**
	 * Mutable static used as the angle scale in the coordinate conversion inside
	 * GPSLocationListener.
	 */
	public static double pi = 3.1415926535897932384626;
	public final static int TAG_UN_LOCATION = -1;
	public final static int LOCATION = 1;
	public final static int TIMEOUT = 2;
	public final static int RE_LOCATION = 3;
	/**
	 * Delay between a LOCATION request and its TIMEOUT check: 1 * 60 * 1000 = 60,000 ms.
	 */
	public final static long TIME_SPACE_LOCATION = 1 * 60 * 1000L;	
	
	private static CellLocationMonitor instance = null;	

	private int tag = TAG_UN_LOCATION;
	public boolean isLocing = false;
	private long lastTimestamp = 0L;
	private boolean curLocated = false;
	private Context mContext;
	private LocationHandler locationHandler;
	private LocationInfo LastGpsLocation;
	private LocationManager locationManager;
	private LocationListener gpsLocationListener;
	/**
	 * Tracks whether gpsLocationListener is currently registered, so starts are not doubled and
	 * removeUpdates is only called on a registered listener.
	 */
	private boolean haveGpsListener = false;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds this singleton; what 0 starts GPS only if no listener is registered, what 1
	 * removes it only if one is.
	 */
	private Handler gpsStatusHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if(!haveGpsListener){
						startGpsLocation();
					}				
					break;
				case 1:
					if(haveGpsListener){
						removeGpsLocationListener();
					}
					break;
				}
			}
	};
	/**
	 * Dispatches onChange through gpsStatusHandler; it is registered in localStart on the
	 * LOCATION_PROVIDERS_ALLOWED setting, including descendant URIs.
	 */
	private ContentObserver mGpsMonitor = new ContentObserver(gpsStatusHandler) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			//开关GPS时触发
			curLocated = false;
			startLocation();
		}
	};
	
	private LocationRunnable locationRunnable = new LocationRunnable();
	private ArrayList<ILocationListener> listenersList =  new ArrayList<ILocationListener>();
	public static synchronized CellLocationMonitor getInstance() {
		if(instance == null) {
			instance = new CellLocationMonitor();
		}
		return instance;
	}
		
	private CellLocationMonitor() {
		
	}

	public void setContext(Context context) {
		mContext = context;
		// LocationManager is only assigned here, so every GPS start or stop before this call fails
		// on a null manager.
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}
	

	
	/**
	 * 启动定位	
	 */
	public void startLocation() {
		// isLocing is set even when GPS is off and no updates are requested.
		this.isLocing = true;
		startGpsLocation();
	}
	
	public void startGpsLocation(){		
		 Log.v("", "start gps location-->");		 
		 // Determine whether the GPS is turned on.
         boolean gpsStatusSys = locationManager
		             .isProviderEnabled(LocationManager.GPS_PROVIDER);
		 Log.v("", "the system gps switch is:"+gpsStatusSys);
         // Updates are requested only while the GPS provider is enabled, with a 0 ms minimum
         // interval and a 10 m minimum distance; a listener removed earlier was set to null, so a
         // fresh one is created.
         if(gpsStatusSys && gpsLocationListener != null){	    			
		     locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,  10, gpsLocationListener);
		     haveGpsListener = true;
		 }else if(gpsStatusSys && gpsLocationListener == null){
			 gpsLocationListener = new GPSLocationListener();
			 locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,  10, gpsLocationListener);
			 haveGpsListener = true;
		 }    			
	}
	/**
	 * 停止定位
	 */
	private void stopLocation() {
		// Resets the request state and unregisters GPS, so the receiver stops getting fixes until
		// the next startLocation.
		this.tag = TAG_UN_LOCATION;
		this.isLocing = false;
		removeGpsLocationListener();	
	}

	public LocationInfo getLastGpsCellLocation(){	
	    return this.LastGpsLocation;
	}
	
	/**
	 * Listeners are one-shot: each queued listener is called once with the given location, which
	 * is null on timeout, and the list is then emptied.
	 */
	private  synchronized void endLocation(LocationInfo location){
	    stopLocation();
		synchronized (listenersList) {
			for (ILocationListener client : listenersList) {
				Log.v("", "call back");
				client.onLocationChanged(location);
			}
			listenersList.clear();
		}			
	}
		
	@Override
	protected boolean localStart() {	
		
		// The looper thread posts the first LOCATION message itself, so requests begin without any
		// further call.
		new Thread(locationRunnable).start();
		mContext.getContentResolver().registerContentObserver(
				Settings.Secure
						.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),true,
				mGpsMonitor);	
		return true;
	}

	@Override
	protected void localStop() {
		// Order matters: GPS updates are removed before the looper quits, and the observer is
		// unregistered last, so a settings change cannot restart GPS afterwards.
		this.stopLocation();
		locationRunnable.stop();
		mContext.getContentResolver().unregisterContentObserver(mGpsMonitor);
	}
	
	class GPSLocationListener implements LocationListener {
        
		@Override
		public void onLocationChanged(Location location) {
			   // Forcing the provider to "gps" makes the LocationInfo constructor set locType to
			   // TYPE_GPS.
			   location.setProvider("gps");
			   LocationInfo gpsLocation = new LocationInfo(location);
			   //转换为百度坐标
			   double x = gpsLocation.getLongitude();
		       double y = gpsLocation.getLatitude();
		       // The point is taken to polar form, with the radius and the angle each nudged by a
		       // small sine or cosine of the other coordinate, then converted back and shifted by
		       // fixed offsets; the results overwrite lon and lat.
		       double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
		       double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
		       double bd_lon = z * Math.cos(theta) + 0.0065;
		       double bd_lat= z * Math.sin(theta) + 0.006;
		       gpsLocation.lon=bd_lon;
		       gpsLocation.lat=bd_lat;		      
		       // Only the newest fix is kept; nothing is handed to listeners here, so callers read
		       // it through getLastGpsCellLocation.
		       LastGpsLocation = gpsLocation;
		       LastGpsLocation.locType = LocationInfo.TYPE_GPS;	
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}		
	}
	
	public void setGpsLocationListener(){
	    // Replaces any existing listener reference before starting; if GPS is off, the new
	    // listener is created but not registered.
	    gpsLocationListener=this.new GPSLocationListener();
	    startGpsLocation();
	}
	
	public void removeGpsLocationListener(){						
		if(haveGpsListener){
		    locationManager.removeUpdates(gpsLocationListener);
	        // Nulling the listener makes the next startGpsLocation build a new one.
	        gpsLocationListener=null;	
		    haveGpsListener = false;
		}
	}
	
	class LocationHandler extends Handler {
		public LocationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOCATION:
				curLocated = false;
				startLocation();
				// Each LOCATION arms a TIMEOUT after 60,000 ms and reschedules itself after 60 *
				// 15 * 1000 = 900,000 ms, so requests repeat every 15 minutes until the looper
				// quits.
				sendMessageDelayed(obtainMessage(TIMEOUT, msg.arg2, 0),
						TIME_SPACE_LOCATION);
				sendMessageDelayed(obtainMessage(LOCATION, 60, 0),
						60 * 15 * 1000);
				break;
			case TIMEOUT:
				// Fires endLocation only when curLocated is still false, which turns GPS off and
				// hands null to the queued listeners.
				if (!curLocated) {
					endLocation(null);
					Log.v("","定位不成功，停止定位");
				}				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	class LocationRunnable implements Runnable {
		private Looper curLooper;

		@Override
		public void run() {
			// Gives this background thread its own looper, so every LocationHandler message is
			// handled here and not on the thread that called localStart.
			Looper.prepare();
			curLooper = Looper.myLooper();
			synchronized (this) {
				// The handler is assigned under this runnable's lock, and the lock is notified
				// once it exists.
				locationHandler = new LocationHandler(curLooper);
				this.notify();
			}

			locationHandler.sendMessage(locationHandler.obtainMessage(LOCATION,
					60, 0));
			Looper.loop();
		}

		public void stop() {
			// Quitting the looper ends this thread; pending LOCATION and TIMEOUT messages are
			// dropped with it.
			curLooper.quit();
		}
	}
}
