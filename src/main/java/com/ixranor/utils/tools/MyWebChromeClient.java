package com.ixranor.utils.tools;

import android.webkit.WebChromeClient;

/**
 * WebView的ChromeClient; the default behaviour of WebChromeClient is kept.
 */
public class MyWebChromeClient extends WebChromeClient {
}
