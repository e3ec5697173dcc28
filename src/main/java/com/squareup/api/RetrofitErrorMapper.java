/*
 * Turns any Throwable into an error Observable carrying an exception built by the subclass, in the
 * shape of an Rx error-resume function. Subclasses choose the error value for each case and wrap
 * it.
 */
package com.squareup.api;

import com.squareup.logging.RemoteLog;

import rx.Observable;
import rx.functions.Func1;

import shadow.retrofit.RetrofitError;
import shadow.retrofit.client.Response;

public abstract class RetrofitErrorMapper<E, T> implements Func1<Throwable, Observable<? extends T>> {
  @Override public Observable<? extends T> call(Throwable throwable) {
    return Observable.error(createException(mapToError(throwable)));
  }

  /**
   * Checks in this order: non-Retrofit errors (logged), network failures, errors without an HTTP
   * response, then the HTTP status, e.g. a 503 goes to fromStatus(503).
   */
  private E mapToError(Throwable s) {
    if (!(s instanceof RetrofitError)) {
      RemoteLog.w(s, "Unexpected error");
      return notANetworkError();
    }

    RetrofitError cause = (RetrofitError) s;
    if (cause.getKind() == RetrofitError.Kind.NETWORK) {
      return noNetwork();
    }

    Response r = cause.getResponse();
    if (r == null) {
      return unexpectedHttpError();
    }

    return fromStatus(r.getStatus());
  }

  protected abstract E notANetworkError();

  protected abstract E noNetwork();

  protected abstract E unexpectedHttpError();

  protected abstract E fromStatus(int status);

  protected abstract Throwable createException(E error);
}
