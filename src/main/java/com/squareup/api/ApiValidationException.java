package com.squareup.api;

/** An API request that failed its checks, with the error it ends with. */
public class ApiValidationException extends RuntimeException {
  public final ApiErrorResult errorResult;

  public ApiValidationException(ApiErrorResult errorResult) {
    super(errorResult.name());
    this.errorResult = errorResult;
  }
}
