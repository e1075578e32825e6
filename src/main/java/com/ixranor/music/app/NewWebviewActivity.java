package com.ixranor.music.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixranor.common.log.Logs;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.listener.WebViewDownloadListener;
import com.ixranor.utils.tools.MyWebChromeClient;
import com.ixranor.utils.tools.WebUtil;

/**
 * 网页界面：首页各标签页、弹窗链接和广告链接（ty3g://…/BaseWebview.do?title=…&url=…）
 *
 */
public class NewWebviewActivity extends BaseActivity {
	/**
	 * 相对地址的前缀
	 */
	private static final String PORTAL_PREFIX = "http://www.portal.example:38078/app_portal";

	private WebView webView;
	private String url, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 退出时由 MusicApp.finishNewwebview 关闭
		getApp().addNewwebview(this);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		Uri uri = intent.getData();
		if (StringUtil.isEmpty(url) && uri != null) {
			if ("ty3g".equals(uri.getScheme())) {
				// ty3g 链接的 url 参数才是要打开的页面
				url = uri.getQueryParameter("url");
				if (StringUtil.isEmpty(title)) {
					title = uri.getQueryParameter("title");
				}
			} else {
				url = uri.toString();
			}
		}
		if (!StringUtil.isEmpty(url) && !url.startsWith("http")) {
			url = PORTAL_PREFIX + url;
		}

		initViews();

		String pageId = intent.getStringExtra("pageId");
		if (!StringUtil.isEmpty(pageId)) {
			new savePageClickAsyncTask().execute(pageId);
		}

		new WebUtil().loadUrl(this, webView, url);
	}

	@Override
	protected void initViews() {
		webView = new WebView(this);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDownloadListener(new WebViewDownloadListener(this));
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new NewWebViewClient());
		if (StringUtil.isEmpty(title)) {
			setContentView(webView);
		} else {
			// 有标题时在网页上方显示
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView titleView = new TextView(this);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setGravity(Gravity.CENTER);
			int padding = (int) (10 * getResources().getDisplayMetrics().density);
			titleView.setPadding(padding, padding, padding, padding);
			layout.addView(titleView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(webView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			setContentView(layout);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApp().removeNewwebview(this);
		webView = null;
	}

	/**
	 * http(s) 链接在本页打开，其他链接（ty3g:// 等）交给系统处理
	 */
	private class NewWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				return false;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Logs.i(e);
			}
			return true;
		}
	}
}
