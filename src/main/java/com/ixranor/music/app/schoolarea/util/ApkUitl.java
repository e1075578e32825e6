/*
 * Starts installation of APK files, later reports whether each got installed, and reads name,
 * icon, package and version from an APK file. setupApk records package name to APK path in the
 * static map up and registers the callback under that path in ACallbackManagementPond before
 * opening the system installer. isCheck, run afterwards, checks each recorded package with
 * isApkInstalled, calls onSuccess or onFailure on its callback and removes both entries.
 * getApkFileInfo stands apart and builds an AppInfoData by parsing the archive through reflection.
 */
package com.ixranor.music.app.schoolarea.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.ixranor.common.system.SystemResource;
import com.ixranor.music.app.schoolarea.download.exception.ApkNotInstall;
import com.ixranor.music.app.schoolarea.tools.ACallbackManagementPond;
import com.ixranor.music.app.schoolarea.tools.AppInfoData;
import com.ixranor.music.app.schoolarea.tools.AsyncCallback;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * apk安装与解析使用的工具类
 *
 */
public class ApkUitl {
	
	/**
	 * Maps package name to APK path for installs started by setupApk and not yet handled by
	 * isCheck; the path is also the key into ACallbackManagementPond.
	 */
	private static Map<String, String> up = new HashMap<String, String>(0);
	/**
	 * 方法名：setupApk
	 * <p>功能：
	 * <p>apk安装接口 
	 */public static void setupApk(final String packagename,final String url,final AsyncCallback callback)
	    {
	       
		  // Runs on a new thread, so setupApk returns at once and the caller learns the outcome
		  // only through the callback when isCheck runs.
		  new Thread(new Runnable() {
			
			  public void run() {
				  
					try
			          {
				  		// A path already registered counts as an install in progress: the intent
				  		// is not sent again and the new callback is not stored.
				  		if(!ACallbackManagementPond.isExist(url)){
				  		up.put(packagename, url);
				  		ACallbackManagementPond.putACallbackManagement(url,callback);
				  		Uri mPackageURI = Uri.fromFile(new File(url));
					    Intent intent = new Intent(Intent.ACTION_VIEW);
				  		intent.setDataAndType(mPackageURI,
					    		"application/vnd.android.package-archive");
					    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
					    // application context rather than an Activity.
					    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    
					    Context activity = SystemResource.getApplicationContext();
					    activity.startActivity(intent);
				  		}
				  	} catch (Throwable t) {
					// 安装启动失败时移除已登记的回调
					ACallbackManagementPond.getAsyncCallback(url);
			  	    }
		}
			}).start();
		
	    }
	   /**
	    * Returns null when the file is missing, its name does not end in .apk in any case, parsing
	    * yields no package or application info, or any reflective step throws; otherwise name and
	    * package are set, the icon only when the manifest declares one, and the version only when
	    * getPackageArchiveInfo succeeds.
	    */
	   public static AppInfoData getApkFileInfo(Context ctx,String apkPath)
	    {
	    	System.out.println(apkPath);
	    	AppInfoData appInfoData = null;
	    	File apkFile = new File(apkPath);
	        if(!apkFile.exists() || !apkPath.toLowerCase().endsWith(".apk") ){
	            System.out.println("file path is not correct");
	            return null ;
	        }
	        String PATH_PackageParser = "android.content.pm.PackageParser";
	        String PATH_AssetManager = "android.content.res.AssetManager";
	        try {
	            // PackageParser is loaded by name, and its constructor taking one String is called
	            // with the APK path through reflection.
	            Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
	            Class<?>[] typeArgs = new Class<?>[1];
	            typeArgs[0] = String.class;
	            Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
	            Object[] valueArgs = new Object[1];
	            valueArgs[0] = apkPath;
	            Object pkgParser = pkgParserCt.newInstance(valueArgs);
	            DisplayMetrics metrics = new DisplayMetrics();
	            metrics.setToDefaults();
	            typeArgs = new Class<?>[4];
	            typeArgs[0] = File.class;
	            typeArgs[1] = String.class;
	            typeArgs[2] = DisplayMetrics.class;
	            typeArgs[3] = Integer.TYPE;
	            // parsePackage is looked up with exactly these four parameter types and called
	            // with flags 0; if the platform has no such method, getDeclaredMethod throws and
	            // the catch returns null.
	            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage",
	                    typeArgs);               
	            valueArgs = new Object[4];
	            valueArgs[0] = new File(apkPath);
	            valueArgs[1] = apkPath;
	            valueArgs[2] = metrics;
	            valueArgs[3] = 0;
	     Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,valueArgs);
	            if(pkgParserPkg == null){
	                return null ;
	            }
	            // The parsed package's applicationInfo field supplies the icon and label resource
	            // ids and the package name.
	            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
	            if(appInfoFld.get(pkgParserPkg) == null){
	                 return null ;
	             }
	             ApplicationInfo info =(ApplicationInfo) appInfoFld.get(pkgParserPkg);
	             // A fresh AssetManager pointed at the APK through addAssetPath lets the ids in
	             // info be resolved against the APK's own resources rather than this app's.
	             Class<?> assetMagCls = Class.forName(PATH_AssetManager);
	             Object assetMag = assetMagCls.newInstance();
	             typeArgs = new Class<?>[1];
	             typeArgs[0] = String.class;
	             Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
	             valueArgs = new Object[1];
	             valueArgs[0] = apkPath;
	             assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
	             Resources res = ctx.getResources();
	             typeArgs = new Class<?>[3];
	             typeArgs[0] = assetMag.getClass();
	             typeArgs[1] = res.getDisplayMetrics().getClass();
	             typeArgs[2] = res.getConfiguration().getClass();
	             Constructor<Resources> resCt = Resources.class.getConstructor(typeArgs);
	             valueArgs = new Object[3];
	             valueArgs[0] = assetMag;
	             valueArgs[1] = res.getDisplayMetrics();
	             valueArgs[2] = res.getConfiguration();
	             // The new Resources pairs the APK's assets with this app's display metrics and
	             // configuration, so icon and label resolve for the current screen and locale.
	             res = (Resources) resCt.newInstance(valueArgs);
	             appInfoData = new AppInfoData();
	             if(info != null){
	                   if(info.icon != 0){
	                       Drawable icon = res.getDrawable(info.icon);
	                       appInfoData.setAppicon(icon);
	                   }
	                   if(info.labelRes != 0){
	                	   String neme = (String) res.getText(info.labelRes);
	                       appInfoData.setAppname(neme);
	                   }else{
	                       String apkName = apkFile.getName();
	                       // Without a label resource the file name minus its last extension is
	                       // used, for example player.apk gives player.
	                       appInfoData.setAppname(apkName.substring(0,apkName.lastIndexOf(".")));
	                   }
	                   String pkgName = info.packageName;
	                   appInfoData.setApppackage(pkgName);
	                   PackageManager pm = ctx.getPackageManager();
	   	            // Version data comes from a separate PackageManager parse; if that returns
	   	            // null, version name and code stay unset.
	   	            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
	   	            if (packageInfo != null) {
	   	                appInfoData.setAppversion(packageInfo.versionName);
	   	                appInfoData.setAppversionCode(packageInfo.versionCode);
	           		}
	               }else{
	                   appInfoData = null;
	               }
	        } catch (Exception e) {        
	            e.printStackTrace();
	            appInfoData = null;
	        } 
	        return appInfoData;
	    }
	
	
	    /**
	     * On a new thread, each package recorded by setupApk is checked once: its callback gets
	     * onSuccess(true) if installed, or onFailure with an ApkNotInstall carrying the path if
	     * not. Either way the map entry and the callback are removed, so a later call does not
	     * report that package again.
	     */
	    public static void isCheck(){
	    	
	    	new Thread(new Runnable(){
	    		public void run(){
	    		// Keys are copied into a list first because entries are removed from up inside the
	    		// loop, and iterating keySet directly would throw ConcurrentModificationException.
	    		List<String> strings = new ArrayList<String>(up.keySet());
	       
	        for(String pname : strings){
	            boolean issetup = isApkInstalled(pname);
	            if(issetup){
	            	String url = up.get(pname);
	            	AsyncCallback tmp = ACallbackManagementPond.getAsyncCallback(url);
	            	if(tmp != null)
	            	tmp.onSuccess(true);
	                up.remove(pname);
	            }else{
	            	String url = up.get(pname);
	            	AsyncCallback tmp = ACallbackManagementPond.getAsyncCallback(url);
	            	if(tmp != null)
	            	tmp.onFailure(new ApkNotInstall(url));
	                up.remove(pname);
	            }
	        }
	    	}
	    }).start();
	    }
	
	    /**
	     * Asks PackageManager for the package with flags 0; NameNotFoundException means it is not
	     * installed.
	     */
	    public static boolean isApkInstalled(String pkgName) {
		         boolean installed = false;
		         Context activity = SystemResource.getApplicationContext();
		         try {
		                   activity.getPackageManager().getPackageInfo(pkgName, 0);
		                   installed = true;
		         } catch (PackageManager.NameNotFoundException e) {
		                   installed = false;
		         }
		         return installed; 
		}

}
