/*
 * Shows the share page in a WebView and lets the user share through OneKeyShare. onCreate reads
 * title, content, inviteType, the inType flag and a success message from the launching intent or
 * its data URI. setShare then turns type and content into the share bean. onCreate next builds the
 * page URL, sets up the views and loads the page. The share button passes that bean to
 * OneKeyShare, back finishes, and home opens MainGroup; a receiver registered in onCreate and
 * removed in onDestroy closes the screen on an exit broadcast.
 */
package com.ixranor.music.app.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.Constant;
import com.ixranor.config.StatRes;
import com.ixranor.music.app.BaseActivity;
import com.ixranor.music.app.MainGroup;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.config.Urls;
import com.ixranor.music.listener.WebViewDownloadListener;
import com.ixranor.utils.tools.MyWebChromeClient;
import com.ixranor.utils.tools.WebUtil;
import com.ixranor.zhuhaizxt.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 分享应用WebView
 *
 */
public class ShareWebview extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private WebUtil webUtil;
    private Button btn_share, backBtn, titleBtn, homeBtn;
    private String url, title;
    private String content, type, inviteType;
    private ShareWebViewBroadCastReiver shareWebViewBroadCastReiver;
    private MapBean share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_webview);

        Intent intent = this.getIntent();
        boolean inType = true;
        String success = null;
        if (intent != null) {
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            inviteType = intent.getStringExtra("inviteType");
            inType = intent.getBooleanExtra("inType", true);  //链接是否内部打开
            success = intent.getStringExtra("success");

            // url is assigned only further down, so here it still holds its initial value; when
            // the check passes and a data URI is present, its query parameters replace title,
            // content and inviteType from the extras, with null for any parameter that is absent.
            if (StringUtil.isEmpty(url)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    title = uri.getQueryParameter("title");
                    content = uri.getQueryParameter("content");
                    inviteType = uri.getQueryParameter("inviteType");
                }
            }

            setShare(intent);

        }

        // The page URL carries the user id and phone number as query parameters, so base U becomes
        // U?id=<USER_ID>&mobile=<MSISDN>, with both values appended as they are.
        url = StringUtil.getBuffer().
                append(Urls.getSharePageUrl()).
                append("?id=").append(Constant.USER_ID).
                append("&mobile=").append(Constant.MSISDN).toString();

        initViews();
        // inType defaults to true, so only an explicit false extra hides back and home.
        if (!inType) {
            backBtn.setVisibility(View.INVISIBLE);
            homeBtn.setVisibility(View.INVISIBLE);
        }
        // A success extra is shown as a long toast, then shown once more by execToast.
        if (success != null) {
            final Toast toast = Toast.
                    makeText(ShareWebview.this, success, Toast.LENGTH_LONG);
            toast.show();
            execToast(toast);
        }

        loadUrl(url);
        shareWebViewBroadCastReiver = new ShareWebViewBroadCastReiver();
        // Only broadcasts with this action reach the receiver, which finishes the activity when
        // the exit extra equals exit.
        registerReceiver(shareWebViewBroadCastReiver, new IntentFilter("com.music.app.share.ShareWebViewBroadcastReceiver"));
        initEvents();
    }

    /**
     * Schedules one more show of the given toast 1 ms later on a new Timer's background thread;
     * the Timer is neither kept nor cancelled.
     */
    private void execToast(final Toast toast) {
        Timer timer = new Timer();
        TimerTask timTask = new TimerTask() {
            public void run() {
                toast.show();
            }
        };
        timer.schedule(timTask, 1);
    }

    @Override
    protected void initViews() {
        btn_share = (Button) findViewById(R.id.share);
        webView = (WebView) findViewById(R.id.webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages can call shareMethod.showTips(text) from JavaScript to show a short toast, which
        // is why JavaScript is enabled on the line above.
        webView.addJavascriptInterface(new ShareJavaScriptInterface(), "shareMethod");
        backBtn = (Button) findViewById(R.id.back);
        titleBtn = (Button) findViewById(R.id.title);
        homeBtn = (Button) findViewById(R.id.home);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
    }

    /**
     * A known type with no content selects the matching ShareRes preset and an unknown one falls
     * back to SHARE_MR; a non-empty type and content make a custom bean titled with the type;
     * otherwise the bean is titled TY3G. Example: type SHARE_QD with no content gives the SHARE_QD
     * preset, and no type with content hi gives title TY3G, share_content hi.
     */
    void setShare(Intent intent) {
        if (intent != null) {   // 分享方式
            type = intent.getStringExtra("type");
            // content is read from the extras again, replacing any value onCreate took from the
            // data URI.
            content = intent.getStringExtra("content");

            if (type != null && content == null) {
                if (type != null && type.equals("SHARE_LLJZ")) {        // 分享 流量俱乐部
                    share = ShareRes.getShareByTitle("SHARE_LLJZ");
                } else if (type != null && type.equals("SHARE_QD")) {   // 分享 签到
                    share = ShareRes.getShareByTitle("SHARE_QD");
                } else if (type != null && type.equals("SHARE_YWTJ")) { // 分享 业务推荐
                    share = ShareRes.getShareByTitle("SHARE_YWTJ");
                } else if (type != null && type.equals("SHARE_COCA")) { // 分享 可口可乐
                    share = ShareRes.getShareByTitle("SHARE_COCA");
                } else if (type != null && type.equals("SHARE_HYTC")) { // 分享 会员特惠
                    share = ShareRes.getShareByTitle("SHARE_HYTC");
                } else if (type != null && type.equals("SHARE_YWDG")) { // 分享 业务订购
                    share = ShareRes.getShareByTitle("SHARE_YWDG");
                } else if (type != null && type.equals("SHARE_DCLM")) { // 分享 东城连卖
                    share = ShareRes.getShareByTitle("SHARE_DCLM");
                } else if (type != null && type.equals("SHARE_NRE")) {  // 分享 努日额
                    share = ShareRes.getShareByTitle("SHARE_NRE");
                } else if (type != null && type.equals("SHARE_TXDG")) { // 分享 套系订购
                    share = ShareRes.getShareByTitle("SHARE_TXDG");
                } else if (type != null && type.equals("SHARE_FXSHB")) { // 分享 分享赏话币
                    share = ShareRes.getShareByTitle("SHARE_FXSHB");
                } else if (type != null && type.equals("SHARE_DOWNLOAD")) { // 应用下载
                    share = ShareRes.getShareByTitle("SHARE_DOWNLOAD");
                } else {                                                  // 默认方式
                    share = ShareRes.getShareByTitle("SHARE_MR");
                }
            } else if (!StringUtil.isEmpty(type) && !StringUtil.isEmpty(content)) {
                share = new MapBean();
                share.put("title", type);
                share.put("share_content", content);
            } else {
                share = new MapBean();
                share.put("title", "TY3G");
                share.put("share_content", content);
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btn_share.setOnClickListener(this);
    }

    /**
     * Replaces the download listener set in initViews and makes a new WebUtil on each call, which
     * then loads url into the WebView.
     */
    public void loadUrl(String url) {
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webUtil = new WebUtil();
        webUtil.loadUrl(this, webView, url);

    }

    @Override
    public void onClick(View v) {
        // The page-click task starts first; title and content then get defaults when null or
        // empty, while OneKeyShare receives the bean built by setShare.
        if (v == btn_share) {
            new savePageClickAsyncTask().execute("70001");
            if (title == null || title.equals("")) {
                title = "珠海移动";
            }
            if (content == null || content.equals("")) {
                content = StatRes.default_share_content;
            }

            OneKeyShare.share(ShareWebview.this, share, false);
        } else if (v == backBtn) {
            finish();
        } else if (v == homeBtn) {
            Intent intent = new Intent();
            intent.setClass(ShareWebview.this, MainGroup.class);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Stops ShareSDK and drops references; exceptions from unregisterReceiver are swallowed so
     * teardown still completes.
     */
    protected void onDestroy() {
        super.onDestroy();
        webView = null;
        title = null;
        webUtil = null;
        ShareSDK.stopSDK(this);
        try {
            if (shareWebViewBroadCastReiver != null) {
                unregisterReceiver(shareWebViewBroadCastReiver);
            }
        } catch (Exception e) {

        }
    }

    final class ShareJavaScriptInterface {
        /**
         * 显示 浮动框  提示消息内容
         *
         * @param tip 提示的消息内容
         */
        public void showTips(String tip) {
            Toast.makeText(ShareWebview.this, tip, Toast.LENGTH_SHORT).show();
        }
    }

    public class ShareWebViewBroadCastReiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Comparing from the literal keeps a missing extra from throwing.
            if (intent != null && "exit".equals(intent.getStringExtra("exit"))) {
                finish();
            }
        }
    }
}
