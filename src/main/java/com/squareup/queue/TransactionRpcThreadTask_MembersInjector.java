/*
 * Sets the two rx Scheduler fields that a TransactionRpcThreadTask inherits. It does this through
 * the static setters of RpcThreadTask_MembersInjector instead of writing the fields itself. Each
 * injectMembers call takes one value from the main provider and one from the rpc provider.
 */
package com.squareup.queue;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class TransactionRpcThreadTask_MembersInjector<T>
    implements MembersInjector<TransactionRpcThreadTask<T>> {
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;

  public TransactionRpcThreadTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
  }

  public static <T> MembersInjector<TransactionRpcThreadTask<T>> create(
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> rpcSchedulerProvider) {
    return new TransactionRpcThreadTask_MembersInjector<T>(
        mainSchedulerProvider, rpcSchedulerProvider);
  }

  @Override
  public void injectMembers(TransactionRpcThreadTask<T> instance) {
    // The main scheduler is injected first, then the rpc scheduler; the providers are queried once
    // each per call.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
  }
}
