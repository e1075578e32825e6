package com.ixranor.utils.tools;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

/**
 * SSL sockets that check the server certificate against the platform's trusted certificates.
 */
public class DummySSLSocketFactory {

	public static SocketFactory getDefault_2() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, null, null);
			return context.getSocketFactory();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
