/*
 * Dagger members injector that fills the main and RPC schedulers of a QueueModuleRpcThreadTask by
 * delegating to the static setters of RpcThreadTask_MembersInjector.
 */
package com.squareup.queue;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class QueueModuleRpcThreadTask_MembersInjector<T> implements MembersInjector<QueueModuleRpcThreadTask<T>> {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  public QueueModuleRpcThreadTask_MembersInjector(
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> rpcSchedulerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
  }

  public static <T> MembersInjector<QueueModuleRpcThreadTask<T>> create(
      Provider<Scheduler> mainSchedulerProvider, Provider<Scheduler> rpcSchedulerProvider) {
    return new QueueModuleRpcThreadTask_MembersInjector<T>(
        mainSchedulerProvider, rpcSchedulerProvider);
  }

  /**
   * Each call fetches fresh values from both Providers, so whether schedulers are reused depends
   * on how those Providers are bound.
   */
  @Override
  public void injectMembers(QueueModuleRpcThreadTask<T> instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
  }
}
