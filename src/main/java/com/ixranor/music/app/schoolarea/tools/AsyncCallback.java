package com.ixranor.music.app.schoolarea.tools;

import com.ixranor.music.app.schoolarea.download.core.AppInterface;

/**
 * An asynchronous callback interface
 *
 */
public interface AsyncCallback<T> extends AppInterface {
  /**
   * Called if the asynchronous call failed.
   * 
   * @param caught
   *            The exception that occurred during the asynchronous operation
   */
  void onFailure(Throwable caught);

  /**
   * Called if the asynchronous call succeeded.
   * 
   * @param result
   *            The return value of the asynchronous operation
   */
  void onSuccess(T result);

}
