/*
 * Adds a line reader to DataInputStream for HTTP response header lines.
 */
package com.ixranor.utils.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomDataInputStream extends DataInputStream {
	public CustomDataInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Reads one byte at a time up to LF, drops every CR and decodes the result as UTF-8, so "Host:
	 * a\r\n" gives "Host: a" and a blank line gives "". At end of stream it returns null, and any
	 * bytes already buffered are discarded.
	 */
	public String readHttpResponseHeaderLine() throws IOException {
		String s;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		while (true) {
			int b = this.read();
			if (b < 0) {
				return null;
			}
			if (b == '\n') {
				break;
			}
			if (b != '\r') {
				buffer.write(b);
			}
		}
		s = new String(buffer.toByteArray(), "UTF-8");
		return s;
	}
}
