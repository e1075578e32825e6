/*
 * Sends an HTTP/1.1 form POST over an SSL socket and collects the reply into a ResBean. The public
 * overloads choose headers and a timeout, then all call one private method. That method writes the
 * request by hand, reads the status line and body, and closes the reader, writer and socket.
 * Errors while sending or reading are printed and leave the ResBean partly filled. Errors while
 * closing reset it to status 500.
 */
package com.ixranor.common.http;

import com.ixranor.common.log.Logs;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.music.app.trafficbank.util.LogUtils;
import com.ixranor.utils.tools.DummySSLSocketFactory;
import com.ixranor.utils.ui.HeaderUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class HttpPoster {
	
	private static final String TAG = "HttpPoster";
	
	/**
	 * HeaderUtil defaults are copied first and caller headers second, so a caller key replaces a
	 * default with the same name. The timeout passed on is 0, which means reads never time out.
	 */
	public ResBean postStreamByForm(String queryUrl, HashMap<String, String> headers, String postData) {
		HashMap<String, String> allHeaders = new HashMap<String, String>();
		HashMap<String, String> defaults = HeaderUtil.getHeaders();
		if (defaults != null)
			allHeaders.putAll(defaults);
		if (headers != null)
			allHeaders.putAll(headers);
		return postStreamByForm(queryUrl, allHeaders, postData, 0, false);
	}

	public ResBean postStreamByForm(String queryUrl, String postData, boolean isProxy) {
		return postStreamByForm(queryUrl, postData, 0, isProxy);
	}

	public ResBean postStreamByForm(String queryUrl, String postData, int timeout) {
		return postStreamByForm(queryUrl, postData, timeout, false);
	}

	public ResBean postStreamByForm(String queryUrl, String postData, int timeout, boolean isProxy) {
		return postStreamByForm(queryUrl, HeaderUtil.getHeaders(), postData, timeout, isProxy);
	}

	private ResBean postStreamByForm(String queryUrl, HashMap<String, String> headers, String postData, int timeout, boolean isProxy) {
		LogUtils.create("post queryUrl : ", queryUrl);
		ResBean res = new ResBean();
		BufferedWriter bw = null;
		BufferedReader br = null;

		Socket client = null;
		try {
			URI uri = new URI(queryUrl);
			String host = uri.getHost();
			int port = uri.getPort();
			// A URI without an explicit port reports -1, so the HTTPS default 443 is used.
			if (port == -1)
				port = 443;
			String path = uri.getPath();
			SocketFactory socketFactory = DummySSLSocketFactory
					.getDefault_2();
			client = socketFactory.createSocket(host, port);
			client.setSoTimeout(timeout);
			((SSLSocket) client).startHandshake();
			// The handshake runs first so that a session exists. The default HTTPS hostname check
			// then tests the peer against host, and a mismatch aborts before any byte is written.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ((SSLSocket) client).getSession()))
				throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
			bw = new BufferedWriter(new OutputStreamWriter(client
					.getOutputStream(), "utf-8"));
			bw.write(new StringBuilder("POST ").append(path).append(" HTTP/1.1\r\n").toString());
			bw.write(new StringBuilder("Host: ").append(host).append("\r\n").toString());
			
			if(headers != null) {
				Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// Headers with an empty key or value are skipped.
					if(!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
						bw.write(HeaderUtil.createHttpHeader(key, value));
					}
				}
			}
			bw.write("Content-Length: " + postData.length() + "\r\n");
			bw.write("Content-Type: application/x-www-form-urlencoded" + "\r\n");
			bw.write("Connection: close" + "\r\n");
			bw.write("\r\n");
			bw.write(postData);
			bw.write("\r\n");
			bw.flush();

			br = new BufferedReader(new InputStreamReader(
					new BufferedInputStream(client.getInputStream()), "utf-8"));
			String str = "";
			StringBuffer data = new StringBuffer();
			boolean inBody = false;
			// readLine drops line endings, so body lines are joined with no separator. Status is
			// taken from a line starting with HTTP/1.1, and the first empty line ends the headers.
			while ((str = br.readLine()) != null) {
				if (!inBody) {
					if (str.startsWith("HTTP/1.1")) {
						res.setStatus(HeaderUtil.getStatus(str));
					} else if (str.length() == 0) {
						inBody = true;
					}
				} else if(!"2000".equalsIgnoreCase(str)){
					data.append(str);
				}
			}
			res.setData(data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				if (bw != null)
					bw.close();
				if (client != null)
					client.close();
			} catch (Exception e) {
				Logs.e(TAG, "close catch Exception", e);
				res.setStatus(500);
				res.setData("");
				res.setLen(0);
			}
		}
		return res;
	}

}
