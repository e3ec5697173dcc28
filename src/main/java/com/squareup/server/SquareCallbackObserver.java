package com.squareup.server;

import rx.Observer;

import shadow.retrofit.RetrofitError;

/**
 * Adapts a {@link SquareCallback} to an {@link Observer}.
 */
public abstract class SquareCallbackObserver<U extends SimpleResponse, T> implements Observer<T> {

  private final SquareCallback<U> callback;
  private U response;
  private boolean failed;

  public SquareCallbackObserver(SquareCallback<U> callback) {
    this.callback = callback;
  }

  @Override public void onCompleted() {
    // Passes whatever the last onNext stored; nothing if onNext never ran or its handler threw.
    if (failed || response == null) return;
    callback.call(response);
  }

  @Override public void onError(Throwable exception) {
    if (exception instanceof RetrofitError) {
      callback.failure((RetrofitError) exception);
    } else {
      callback.unexpectedError(exception);
    }
  }

  @Override public void onNext(T t) {
    try {
      // Only the latest item is kept; earlier results are overwritten.
      response = handleResponse(t);
    } catch (Throwable e) {
      // A handler failure is reported through onError instead of escaping onNext.
      failed = true;
      onError(e);
    }
  }

  public abstract U handleResponse(T t);
}
