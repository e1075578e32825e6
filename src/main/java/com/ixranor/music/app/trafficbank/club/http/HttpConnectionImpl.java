package com.ixranor.music.app.trafficbank.club.http;

import android.graphics.Bitmap;

import com.ixranor.common.http.HttpGeter;
import com.ixranor.common.http.ResBean;
import com.ixranor.common.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * HttpURLConnection implementation. A timeout of 0 or less means the 30000 ms default. Requests
 * never throw: a failure gives status CODE_TIMEOUT (timed out) or CODE_NETERROR (any other
 * error) with empty data.
 */
public class HttpConnectionImpl implements HttpConnection {

	private static final String TAG = "HttpConnectionImpl";

	private static final int DEFAULT_TIMEOUT = 30 * 1000;

	@Override
	public ResBean getStream(String url, int timeout) {
		return request(url, null, null, timeout);
	}

	@Override
	public ResBean postStream(String url, String json, int timeout) {
		return request(url, "application/json; charset=" + HttpUtils.ENCODING, json, timeout);
	}

	/**
	 * Plain form POST of formdata ("a=1&b=2"), urlencoded. fileParams is not sent: nothing calls
	 * this with files.
	 */
	@Override
	public ResBean postStreamByForm(String url, HashMap<String, String> fileParams, String formdata, int timeout) {
		return request(url, "application/x-www-form-urlencoded", formdata == null ? "" : formdata, timeout);
	}

	/**
	 * GETs urlStr into filePath/fileName, creating the directory.
	 *
	 * @return the HTTP status, CODE_OK when the file was saved; CODE_TIMEOUT or CODE_NETERROR when
	 *         the transfer failed. Only a complete file is kept.
	 */
	@Override
	public int downloadFile(String urlStr, String filePath, String fileName, int timeout) {
		File file = new File(filePath, fileName);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		int result;
		try {
			conn = open(urlStr, timeout);
			result = conn.getResponseCode();
			if (result == HttpUtils.CODE_OK) {
				File dir = file.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				in = conn.getInputStream();
				out = new FileOutputStream(file);
				copy(in, out);
			}
		} catch (SocketTimeoutException e) {
			Logs.i(TAG, "downloadFile " + urlStr, e);
			result = HttpUtils.CODE_TIMEOUT;
		} catch (Exception e) {
			Logs.i(TAG, "downloadFile " + urlStr, e);
			result = HttpUtils.CODE_NETERROR;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// A broken transfer leaves no partial file behind.
		if (out != null && result != HttpUtils.CODE_OK) {
			file.delete();
		}
		return result;
	}

	@Override
	public Bitmap downloadBitmap(String url, int timeout) {
		return HttpGeter.getBitmap(url, null, timeout);
	}

	private ResBean request(String url, String contentType, String body, int timeout) {
		return send(url, contentType, body == null ? null : body.getBytes(Charset.forName(HttpUtils.ENCODING)), timeout);
	}

	/**
	 * GET when body is null, otherwise POST of body with the given Content-Type. The response
	 * body (or error body) is decoded as utf-8 into data; len is its byte count.
	 */
	private ResBean send(String url, String contentType, byte[] body, int timeout) {
		ResBean res = new ResBean();
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = open(url, timeout);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", contentType);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			in = status >= HttpUtils.CODE_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, data);
			}
			res.setStatus(status);
			res.setData(new String(data.toByteArray(), HttpUtils.ENCODING));
			res.setLen(data.size());
		} catch (SocketTimeoutException e) {
			Logs.i(TAG, "request " + url, e);
			res.setStatus(HttpUtils.CODE_TIMEOUT);
		} catch (Exception e) {
			Logs.i(TAG, "request " + url, e);
			res.setStatus(HttpUtils.CODE_NETERROR);
		} finally {
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return res;
	}

	private HttpURLConnection open(String url, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int t = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
		conn.setConnectTimeout(t);
		conn.setReadTimeout(t);
		conn.setRequestProperty("Connection", "close");
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[HttpUtils.BUFFER_READ_SIZE];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

}
