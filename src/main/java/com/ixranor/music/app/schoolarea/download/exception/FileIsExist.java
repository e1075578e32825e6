/*
 * Unchecked exception, since it extends RuntimeException, so callers need not declare it; carries
 * an optional message or cause.
 */
package com.ixranor.music.app.schoolarea.download.exception;

public class FileIsExist extends RuntimeException
{
 
  private static final long serialVersionUID = 1L;
  
  public FileIsExist() {
  }

  public FileIsExist(String message) {
    super(message);
  }

  public FileIsExist(Throwable cause) {
    super(cause);
  }
}
