// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener, which no package registry
// serves. The callbacks the app implements; action 1 = authorised, 9 = shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	public void onError(Platform platform, int action, Throwable throwable);

	public void onComplete(Platform platform, int action, HashMap<String, Object> data);

	public void onCancel(Platform platform, int action);
}
