package com.ixranor.utils.tools;

import android.app.Activity;
import android.webkit.WebView;

public class WebUtil {

	/**
	 * 设置WebView并加载url
	 */
	public void loadUrl(Activity activity, WebView webView, String url) {
		WebiViewUtil.initWebView(activity, webView);
		webView.loadUrl(url);
	}
}
