/*
 * Adds success and failure handlers to the progress callback contract it extends.
 */
package com.ixranor.music.app.trafficbank.club.http;

public interface HttpAsyncCallback<T>  extends CallStatusProgress{
	void onSuccess(T obj);
	void onFailure(String strMsg, Throwable e);
}
