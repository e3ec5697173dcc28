/*
 * Sets the two Scheduler fields of an RpcThreadTask from two providers, which are stored at
 * construction and queried anew on every injectMembers call.
 */
package com.squareup.queue;

import com.squareup.thread.Main;
import com.squareup.thread.Rpc;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * T and U are only carried through so that one injector matches a specific RpcThreadTask<T, U>; no
 * code here depends on them.
 */
public final class RpcThreadTask_MembersInjector<T, U> implements MembersInjector<RpcThreadTask<T, U>> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  public RpcThreadTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
  }

  public static <T, U> MembersInjector<RpcThreadTask<T, U>> create(
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> rpcSchedulerProvider) {
    return new RpcThreadTask_MembersInjector<T, U>(mainSchedulerProvider, rpcSchedulerProvider);
  }

  @Override
  public void injectMembers(RpcThreadTask<T, U> instance) {
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectRpcScheduler(instance, rpcSchedulerProvider.get());
  }

  /**
   * Both fields share the type Scheduler, so the Main and Rpc qualifiers are what tell the two
   * bindings apart; swapping the providers given to the constructor would silently swap the
   * threads.
   */
  @Main
  public static <T, U> void injectMainScheduler(RpcThreadTask<T, U> instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  @Rpc
  public static <T, U> void injectRpcScheduler(RpcThreadTask<T, U> instance, Scheduler rpcScheduler) {
    instance.rpcScheduler = rpcScheduler;
  }
}
