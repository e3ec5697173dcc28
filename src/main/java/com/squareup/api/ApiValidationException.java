package com.squareup.api;

/** An API request that failed its checks, with the error it ends with. */
public class ApiValidationException extends RuntimeException {
  public final ApiErrorResult errorResult;

  public ApiValidationException(ApiErrorResult errorResult) {
    super(errorResult.name());
    this.errorResult = errorResult;
  }

  /** With a message that says more than the error's own description. */
  public ApiValidationException(ApiErrorResult errorResult, String message) {
    super(message);
    this.errorResult = errorResult;
  }
}
