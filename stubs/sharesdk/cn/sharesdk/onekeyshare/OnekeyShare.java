// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare, which no package registry serves.
// It shows nothing: show() reports the share as done (action 9) to the callback, on the main thread,
// on the platform the user would pick in the SDK's menu ("Wechat" unless a caller sets another), or
// the platform's error when one is set, and nothing else.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

	/** The platform the user picks in the share menu. */
	public static String platform = "Wechat";
	/** When not null, the share on that platform fails with this error. */
	public static Throwable error;

	private String title;
	private String text;
	private int type;
	private String wechatShareAppPath;
	private String wechatShareExtInfo;
	private String wechatImagePath;
	private float latitude;
	private float longitude;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWechatShareAppPath(String path) {
		this.wechatShareAppPath = path;
	}

	public void setWechatShareExtInfo(String extInfo) {
		this.wechatShareExtInfo = extInfo;
	}

	public void setWechatImagePath(String imagePath) {
		this.wechatImagePath = imagePath;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final PlatformActionListener listener = callback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final String name = platform;
				Platform picked = new Platform() {
					@Override
					public String getName() {
						return name;
					}
				};
				if (error != null) {
					listener.onError(picked, 9, error);
				} else {
					listener.onComplete(picked, 9, new HashMap<String, Object>());
				}
			}
		});
	}
}
