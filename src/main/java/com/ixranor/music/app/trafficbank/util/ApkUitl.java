/*
 * Wraps Android system intents and PackageManager queries for app packages. The static helpers
 * share no state: one opens the installer for an apk file path, one opens the uninstall screen for
 * a package name, one launches a package, and one checks whether a package is installed. Each
 * launching helper calls startActivity on the given context, so it must be called where starting
 * an activity is allowed.
 */
package com.ixranor.music.app.trafficbank.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理apk包管理类
 *
 */
public class ApkUitl {
	private static final String tag = "ApkUitl";
	private  static  Map<String,String> up = new HashMap<String,String>(0);
    /**
     * 跳到安装程序
     * @param ctx  上下文activity
     * @param packagename 包名
     * @param url  位置
     */
    public static void setupApk(Context ctx,String packagename,String url) {
    	Uri mPackageURI = Uri.fromFile(new File(url));
		   Intent intent = new Intent(Intent.ACTION_VIEW);
		   // The apk MIME type on a file URI makes the system route this intent to the package
		   // installer.
		   intent.setDataAndType(mPackageURI, "application/vnd.android.package-archive");
		   // FLAG_ACTIVITY_NEW_TASK lets the intent start even when ctx is not an Activity.
		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   ctx.startActivity(intent);
    }
    
    // 移除应用 
    /**
     * 卸载apk包 
     * @param ctx
     * @param packageName
     * */
    public static void unInstall(Context ctx, String packageName) {  
        // A package: URI names the app for ACTION_DELETE, which brings up the system uninstall
        // prompt.
        Uri packageURI = Uri.parse("package:" + packageName);  
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(packageURI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent); 
    }
    /*** 
     * 打开 android 应用程序 

     * @param ctx 
     * @param packagename 需要打开应用的包名 
     * @return 打开成功返回"",失败返回错误提示
     */  
    public static String startApk(Context ctx,String packagename){
    	// An empty string means the launch succeeded; any exception from the lookup or from
    	// startActivity becomes a message with a fixed prefix followed by the exception text.
    	String tip="";
    	 try{
    		 PackageManager packageManager = ctx.getPackageManager();  
    		 Intent intent=new Intent();
    		 intent= packageManager.getLaunchIntentForPackage(packagename);
    		 ctx.startActivity(intent);
    	 }catch (Exception e) {
    		 tip="打开应用失败,错误提示:"+e.getMessage(); 
  		}
    	return tip;
    }
    /**
     * 是否有安装此apk
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isApkInstalled(Context context, String pkgName) {

	try {
	    // Flags 0 request no extra package details; an unknown name throws NameNotFoundException,
	    // which is turned into false.
	    context.getPackageManager().getPackageInfo(pkgName, 0);
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }
}
