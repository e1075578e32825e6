/*
 * Checked exception built with an optional message or cause; ApkUitl.isCheck passes one to
 * onFailure.
 */
package com.ixranor.music.app.schoolarea.download.exception;

public class ApkNotInstall extends Exception {
	  public ApkNotInstall() {}

	  public ApkNotInstall(String message)
	  {
	    super(message);
	  }

	  public ApkNotInstall(Throwable cause)
	  {
	    super(cause);
	  }

}
