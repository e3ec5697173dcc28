package com.squareup.util;

import com.squareup.thread.Computation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

/** Tracks a series of callbacks and reports their completion as a stream. */
public class RxCallbacks {
  private static final Runnable DO_NOTHING = () -> { };

  /**
   * Tasks are only ever added, so completion() waits for every callback created over this object's
   * whole lifetime.
   */
  private final List<Observable<Unit>> tasks = new ArrayList<>();
  private final Scheduler computationScheduler;

  @Inject public RxCallbacks(@Computation Scheduler computationScheduler) {
    this.computationScheduler = computationScheduler;
  }

  /**
   * Returns a Runnable to be called later. {@link #completion()} will complete after
   * all runnables returned by this function have run.
   */
  public Runnable createCallback() {
    // The FutureTask runs nothing. It exists only to flag completion when the returned Runnable is
    // called.
    final FutureTask<Unit> futureTask = new FutureTask<>(DO_NOTHING, Unit.INSTANCE);
    // Observable.from(Future) blocks until the future is done, so it subscribes on the computation
    // scheduler to keep the caller's thread free.
    final Observable<Unit> future = Observable.from(futureTask) //
        .subscribeOn(computationScheduler);

    tasks.add(future);
    return futureTask;
  }

  /**
   * Returns an Observable that completes when all callback wrappers have run.
   */
  public Observable<Unit> completion() {
    // Completes once every callback has run. With no callbacks created, it completes right away.
    return Observable.merge(tasks).ignoreElements();
  }
}
