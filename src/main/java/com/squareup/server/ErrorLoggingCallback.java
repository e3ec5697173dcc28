package com.squareup.server;

import shadow.timber.log.Timber;

/**
 * A {@link SquareCallback} that logs each failure under the name it is given. A success is
 * ignored unless {@link #call} is overridden; failures are only logged unless their handlers are.
 */
public class ErrorLoggingCallback<T> extends SquareCallback<T> {
  private final String name;

  public ErrorLoggingCallback(String name) {
    this.name = name;
  }

  @Override public void call(T response) {
  }

  @Override public void clientError(T response, int statusCode) {
    Timber.w("%s: client error %d: %s", name, statusCode, response);
  }

  @Override public void serverError(int statusCode) {
    Timber.w("%s: server error %d", name, statusCode);
  }

  @Override public void networkError() {
    Timber.w("%s: network error", name);
  }

  @Override public void sessionExpired() {
    Timber.w("%s: session expired", name);
  }
}
