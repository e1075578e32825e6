/*
 * Entry point whose main only reads the current time and discards it.
 */
package com.ixranor.music.app.schoolarea.download.test;

import java.io.IOException;

public class DownloadTest {

	public static void main(String[] args) throws IOException {
		System.currentTimeMillis();
	}
}
