// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK, which no package registry serves.
// Only the members the app calls; there is no SDK to set up or release.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
