// Stand-in for ShareSDK's cn.sharesdk.framework.Platform, which no package registry serves.
// Only the member the app calls: a share target known by its name ("Wechat", "WechatMoments", ...).
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();
}
