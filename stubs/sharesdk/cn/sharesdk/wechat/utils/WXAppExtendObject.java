// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject, which no package registry
// serves. Only the field the app reads.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
