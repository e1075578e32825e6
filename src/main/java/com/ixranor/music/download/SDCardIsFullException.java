/*
 * A narrower case of SDCardException, so a handler that catches SDCardException also catches this
 * one. Each constructor passes its arguments to the matching parent constructor.
 */
package com.ixranor.music.download;

/**
 * ClassName:SDCardIsFullException
 *  
 */
public class SDCardIsFullException extends SDCardException {
	private static final long serialVersionUID = -7061961561653354713L;

	public SDCardIsFullException() {
	}

	public SDCardIsFullException(final String detailMessage,
			final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SDCardIsFullException(final String detailMessage) {
		super(detailMessage);
	}

	public SDCardIsFullException(final Throwable throwable) {
		super(throwable);
	}
}
