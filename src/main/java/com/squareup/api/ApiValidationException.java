package com.squareup.api;

import android.content.res.Resources;

/** An API request that failed its checks, with the error it ends with. */
public class ApiValidationException extends RuntimeException {
  public final ApiErrorResult errorResult;
  /** The message given in place of the error's own description; null when none was. */
  private final String description;

  public ApiValidationException(ApiErrorResult errorResult) {
    super(errorResult.name());
    this.errorResult = errorResult;
    this.description = null;
  }

  /** With a message that says more than the error's own description. */
  public ApiValidationException(ApiErrorResult errorResult, String message) {
    super(message);
    this.errorResult = errorResult;
    this.description = message;
  }

  /** What the caller is told: the given message, else the error's description. */
  public String getErrorDescription(Resources resources) {
    return description != null ? description
        : resources.getString(errorResult.errorDescriptionResourceId);
  }
}
