package com.telnonix.upload.file;

import com.telnonix.monitorservice.MonitorService;
import com.telnonix.monitorservice.RemoteRegisterValues;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one data file as a multipart POST, part "file", to register.upload_url of the monitor
 * config (the same config that holds register_url).
 */
public class HTTPTool
{
	private static final String END = "\r\n";
	private static final String TWO_HYPHENS = "--";
	private static final String BOUNDARY = "----SensorUploadBoundary7d4a6d158c9";
	private static final int TIME_OUT = 30 * 1000;

	/**
	 * true only when the server answers HTTP 200; the caller then deletes the local file.
	 */
	public boolean upload(String localPath, String fileName) throws IOException
	{
		RemoteRegisterValues config = new RemoteRegisterValues(MonitorService.getContext());
		config.loadData();
		HttpURLConnection conn = (HttpURLConnection) new URL(config.uploadUrl).openConnection();
		try
		{
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			OutputStream out = conn.getOutputStream();
			StringBuilder head = new StringBuilder();
			head.append(TWO_HYPHENS).append(BOUNDARY).append(END);
			head.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(fileName).append("\"").append(END);
			head.append("Content-Type: application/octet-stream").append(END);
			head.append(END);
			out.write(head.toString().getBytes("UTF-8"));
			InputStream in = new FileInputStream(localPath);
			try
			{
				byte[] buffer = new byte[4 * 1024];
				int count;
				while ((count = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, count);
				}
			}
			finally
			{
				in.close();
			}
			out.write((END + TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + END).getBytes("UTF-8"));
			out.close();

			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		}
		finally
		{
			conn.disconnect();
		}
	}
}
