/*
 * Injects an AttachContactTask: it sets the main and RPC schedulers through RpcThreadTask's
 * helpers, then assigns the task's rolodex service directly. Build it once with create and call
 * injectMembers for each task. This also covers a deserialized task, whose transient
 * rolodexService would otherwise be unset.
 */
package com.squareup.queue.crm;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.crm.RolodexService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class AttachContactTask_MembersInjector implements MembersInjector<AttachContactTask> {

  /**
   * Stores the providers without reading them.
   */
  public AttachContactTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<RolodexService> rolodexServiceProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.rolodexServiceProvider = rolodexServiceProvider;
  }

  public static MembersInjector<AttachContactTask> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<RolodexService> rolodexServiceProvider) {
    // Same result as the constructor.
    return new AttachContactTask_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        rolodexServiceProvider);
  }

  @Override
  public void injectMembers(AttachContactTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    // Set last and directly, because the field is declared by the task itself.
    instance.rolodexService = rolodexServiceProvider.get();
  }

  /**
   * Sets only the rolodex service, leaving the schedulers untouched.
   */
  public static void injectRolodexService(AttachContactTask instance,
      RolodexService rolodexService) {
    instance.rolodexService = rolodexService;
  }

  /**
   * Each provider is read on every injectMembers call.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<RolodexService> rolodexServiceProvider;
}
