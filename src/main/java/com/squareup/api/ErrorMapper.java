/*
 * Retrofit error mapper that turns an ApiErrorResult into an ApiValidationException.
 */
package com.squareup.api;

public abstract class ErrorMapper<T> extends RetrofitErrorMapper<ApiErrorResult, T> {
  @Override protected Throwable createException(ApiErrorResult error) {
    return new ApiValidationException(error);
  }
}
