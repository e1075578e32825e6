package com.ixranor.music.app.schoolarea.download.util;

import com.ixranor.common.useful.StringUtil;
import com.ixranor.utils.ui.HeaderUtil;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts the common request headers (HeaderUtil.getHeaders) on a download connection.
 */
public class RequestHeaderUtil {

	/**
	 * Must be called before the connection connects. Entries with an empty key or value are skipped.
	 */
	public static void setHeader(URLConnection conn) {
		HashMap<String, String> headers = HeaderUtil.getHeaders();
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			if (!StringUtil.isEmpty(entry.getKey()) && !StringUtil.isEmpty(entry.getValue())) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}

}
