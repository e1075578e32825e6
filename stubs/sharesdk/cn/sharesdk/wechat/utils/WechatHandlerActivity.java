// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity, which no package registry
// serves. An Activity whose WeChat-request hooks the app overrides; with no WeChat client nothing
// calls them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
