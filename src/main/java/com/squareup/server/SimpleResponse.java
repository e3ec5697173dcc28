/*
 * Carries a response's success flag, title and message, and falls back on error_title and
 * error_message when the primary text is missing; every constructor chains to the three-argument
 * one, which leaves both error fields null.
 */
package com.squareup.server;

import com.squareup.protos.client.Status;
import com.squareup.util.Strings;

/**
 * Base class for end point responses.
 *
 * @see SquareCallback
 */
public class SimpleResponse {
  private final boolean success;
  private final String title;
  private final String error_title;
  private final String message;
  private final String error_message;

  public SimpleResponse() {
    this(false, null, null);
  }

  /**
   * Copies the success flag, localized title and localized description from the status, which must
   * not be null.
   */
  public SimpleResponse(Status status) {
    this(status.success, status.localized_title, status.localized_description);
  }

  public SimpleResponse(boolean success) {
    this(success, null, null);
  }

  public SimpleResponse(boolean success, String title, String message) {
    this.success = success;
    this.title = title;
    this.message = message;
    this.error_title = null;
    this.error_message = null;
  }

  public boolean isSuccessful() {
    return success;
  }

  public String getMessage() {
    return Strings.isBlank(message) ? error_message : message;
  }

  /**
   * getMessage falls back on any blank message, but this method falls back only on null or empty,
   * so a title of "  " is returned as is.
   */
  public String getTitle() {
    if (title != null && !"".equals(title)) return title;
    return error_title;
  }

  @Override public String toString() {
    return getClass().getSimpleName()
        + "{"
        + "success=" + success
        + ", title='" + title + '\''
        + ", error_title='" + error_title + '\''
        + ", message='" + message + '\''
        + ", error_message='" + error_message + '\''
        + '}';
  }
}
