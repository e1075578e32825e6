package com.ixranor.utils.tools;

/**
 * Reads the lines CustomDataInputStream.readHttpResponseHeaderLine returns: the status line, the
 * headers and the final empty line.
 */
public class HttpResponseHeaderParser {
	private int fileLength = -1;

	public void addResponseHeaderLine(String line) {
		int index = line.indexOf(':');
		if (index > 0 && line.substring(0, index).trim().equalsIgnoreCase("Content-Length")) {
			try {
				fileLength = Integer.parseInt(line.substring(index + 1).trim());
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * Content-Length, or -1 when the response has none (as URLConnection.getContentLength).
	 */
	public int getFileLength() {
		return fileLength;
	}
}
