/*
 * Sets up a WebView: it hides the scroll bars, enables JavaScript, wide viewport and file access,
 * and turns caching and web storage on or off with one stored preference.
 */
package com.ixranor.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixranor.common.system.SystemResource;

@SuppressLint("SetJavaScriptEnabled")
public class WebiViewUtil {
	/**
	 * Computed once when the class loads, from the app data directory.
	 */
	public static String CACHE_DIRECTORY = SystemResource.getAppDataDirectory()	+ "/cache/";
	
	 @SuppressLint("NewApi") 
	 public static void initWebView(Context ctx,WebView mWebView){
			
			mWebView.setScrollBarStyle(8);
		     
		     mWebView.setVerticalScrollBarEnabled(false);
		     
		     mWebView.setHorizontalScrollBarEnabled(false);

		     WebSettings mWebSettings = mWebView.getSettings();
				mWebSettings.setJavaScriptEnabled(true);
				mWebSettings.setNeedInitialFocus(false);
				// An absent "webCache" entry counts as true, so caching is on by default. The same
				// flag then turns on or off database storage, DOM storage and the app cache.
				boolean flag= ctx.getSharedPreferences("cache_sp", 0).getBoolean("webCache", true);
				if(flag){
					// The cache limit is 20 × 1024 × 1024 = 20,971,520 bytes.
					mWebSettings.setAppCacheMaxSize(20*1024*1024);
					mWebSettings.setAppCachePath(CACHE_DIRECTORY);
				}else{
					// With caching off, pages always load from the network.
					mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				}
				mWebSettings.setDatabaseEnabled(flag);
				mWebSettings.setDomStorageEnabled(flag);
				mWebSettings.setAppCacheEnabled(flag);
				mWebSettings.setLoadsImagesAutomatically(true);
				mWebSettings.setLoadWithOverviewMode(true);
				mWebSettings.setAllowFileAccess(true);
				mWebSettings.setPluginsEnabled(true);
				mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				mWebSettings.setUseWideViewPort(true); 

				mWebView.setSoundEffectsEnabled(true); 
				
				mWebView.setSelected(true);
				
				
	}
}
