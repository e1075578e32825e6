/*
 * Checked exception carrying an optional message or cause, with a fixed serialVersionUID for
 * serialization.
 */
package com.ixranor.music.app.schoolarea.download.exception;

public class DBNotExists extends Exception
{
 
  private static final long serialVersionUID = 1L;
  
  public DBNotExists() {
  }

  public DBNotExists(String message) {
    super(message);
  }

  public DBNotExists(Throwable cause) {
    super(cause);
  }
}
