/*
 * Dagger factory for the file-thread ThreadEnforcer. It keeps the companion module instance and a
 * FileThreadHolder provider from construction, and on each get() hands the current holder to the
 * module method. A null enforcer from the module fails in checkNotNull with the quoted message.
 */
package com.squareup.thread;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileThreadModule_Companion_ProvideFilethreadEnforcerFactory implements Factory<ThreadEnforcer> {
  private final FileThreadModule.Companion module;

  private final Provider<FileThreadHolder> holderProvider;

  public FileThreadModule_Companion_ProvideFilethreadEnforcerFactory(
      FileThreadModule.Companion module, Provider<FileThreadHolder> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override
  public ThreadEnforcer get() {
    // The holder provider is consulted on every call; whether repeated calls see the same holder
    // depends on its scoping.
    return provideFilethreadEnforcer(module, holderProvider.get());
  }

  public static FileThreadModule_Companion_ProvideFilethreadEnforcerFactory create(
      FileThreadModule.Companion module, Provider<FileThreadHolder> holderProvider) {
    return new FileThreadModule_Companion_ProvideFilethreadEnforcerFactory(module, holderProvider);
  }

  public static ThreadEnforcer provideFilethreadEnforcer(FileThreadModule.Companion instance,
      FileThreadHolder holder) {
    // This static form lets callers that already hold the module and a holder skip the provider.
    return Preconditions.checkNotNull(instance.provideFilethreadEnforcer(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
