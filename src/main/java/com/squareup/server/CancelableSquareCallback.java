package com.squareup.server;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Hands the outcome of a request to another callback unless it was canceled first, for example by
 * the exit of the scope that made the request.
 */
public class CancelableSquareCallback<T> extends SquareCallback<T> {
  private final SquareCallback<T> delegate;
  private volatile boolean canceled;

  public CancelableSquareCallback(SquareCallback<T> delegate) {
    this.delegate = delegate;
  }

  public void cancel() {
    canceled = true;
  }

  /** Cancels this callback when the scope exits. */
  public void cancelWhenScopeExits(MortarScope scope) {
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
        cancel();
      }
    });
  }

  @Override public void call(T instance) {
    if (!canceled) delegate.call(instance);
  }

  @Override public void clientError(T status, int statusCode) {
    if (!canceled) delegate.clientError(status, statusCode);
  }

  @Override public void serverError(int status) {
    if (!canceled) delegate.serverError(status);
  }

  @Override public void networkError() {
    if (!canceled) delegate.networkError();
  }

  @Override public void sessionExpired() {
    if (!canceled) delegate.sessionExpired();
  }

  @Override public void unexpectedError(Throwable e) {
    if (!canceled) delegate.unexpectedError(e);
  }
}
