/*
 * Checked exception for storage card failures. Its constructors pass the message and cause
 * straight to Exception.
 */
package com.ixranor.music.download;

/**
 * ClassName:SDCardException
 *  
 */
public class SDCardException extends Exception {
	private static final long serialVersionUID = 999632621748892108L;
	public SDCardException() {
	}
	public SDCardException(final String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}
	public SDCardException(final String detailMessage) {
		super(detailMessage);
	}
	public SDCardException(final Throwable throwable) {
		super(throwable);
	}
}
