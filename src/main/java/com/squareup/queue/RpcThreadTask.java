package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.SquareCallbackObserver;
import com.squareup.thread.Main;
import com.squareup.thread.Rpc;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

/**
 * A RetrofitTask that pushes T onto the rpcScheduler, then calls handleResponseOnMainThread on the
 * mainScheduler.
 */
public abstract class RpcThreadTask<T, U> implements RetrofitTask<U> {
  /**
   * Both schedulers are transient and injected, so a deserialized task has none until it is
   * injected again.
   */
  @Inject @Main transient Scheduler mainScheduler;
  @Inject @Rpc transient Scheduler rpcScheduler;

  /**
   * Final so that subclasses cannot change the threading: callOnRpcThread runs on rpcScheduler and
   * the result is handled on mainScheduler.
   */
  @Override public final void execute(final SquareCallback<SimpleResponse> cb) {
    // fromCallable defers the work until subscription, so none of it runs on the caller's thread.
    Observable.fromCallable(this::callOnRpcThread)
        .subscribeOn(rpcScheduler)
        .observeOn(mainScheduler)
        .subscribe(new SquareCallbackObserver<SimpleResponse, T>(cb) {
          @Override public SimpleResponse handleResponse(T result) {
            return handleResponseOnMainThread(result);
          }
        });
  }

  /* This is the code that will run on the rpcScheduler. */
  protected abstract T callOnRpcThread();

  /**
   * Runs on mainScheduler with the result of callOnRpcThread; the SimpleResponse it returns goes
   * to the callback.
   */
  protected abstract SimpleResponse handleResponseOnMainThread(T result);
}
