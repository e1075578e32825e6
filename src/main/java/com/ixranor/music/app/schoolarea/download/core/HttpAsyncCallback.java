/*
 * Extends progress callbacks with success and failure outcomes, each tied to its request.
 */
package com.ixranor.music.app.schoolarea.download.core;

public interface HttpAsyncCallback<T> extends CallStatusProgress{
	
	public void onSuccess(T requestUri, T responseText);
	
	public void onFailure(T requestUri,Throwable error);
}
