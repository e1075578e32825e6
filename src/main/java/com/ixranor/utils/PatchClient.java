/*
 * Rebuilds a new APK from an old APK and a patch file through the native PatchDroid library.
 * loadLib() must run before either apply method, because they call the native method. The int that
 * the native call returns is dropped.
 */
package com.ixranor.utils;

import android.content.Context;

import java.io.IOException;

public class PatchClient {
	
	public static void loadLib() {
        System.loadLibrary("PatchDroid");
	}
	
	public static void applyPatch(String oldApkPath, String newApkPath, String patchPath) throws IOException{
		applyPatchToOldApk(oldApkPath, newApkPath, patchPath);
	}
	
	public static void applyPatchToOwn(Context context, String newApkPath, String patchPath) throws IOException{
		// 使用当前应用的安装包作为旧包
		String old =  context.getApplicationInfo().sourceDir;
		applyPatchToOldApk(old,newApkPath,patchPath);
	}
	
	private static native int applyPatchToOldApk(String oldApkPath, String newApkPath, String patchPath);
}
