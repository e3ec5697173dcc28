/*
 * Dagger factory for the file-thread ThreadEnforcer that calls the static module method with a
 * FileThreadHolder taken from its provider on each get(). It keeps only that provider, so create()
 * returns a fresh factory every time.
 */
package com.squareup.thread;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileThreadModule_ProvideFilethreadEnforcerFactory implements Factory<ThreadEnforcer> {
  private final Provider<FileThreadHolder> holderProvider;

  public FileThreadModule_ProvideFilethreadEnforcerFactory(
      Provider<FileThreadHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public ThreadEnforcer get() {
    // The holder is fetched on every call, so reuse depends on the provider's scoping.
    return provideFilethreadEnforcer(holderProvider.get());
  }

  public static FileThreadModule_ProvideFilethreadEnforcerFactory create(
      Provider<FileThreadHolder> holderProvider) {
    return new FileThreadModule_ProvideFilethreadEnforcerFactory(holderProvider);
  }

  public static ThreadEnforcer provideFilethreadEnforcer(FileThreadHolder holder) {
    // A null enforcer from the module fails here with the quoted message.
    return Preconditions.checkNotNull(FileThreadModule.provideFilethreadEnforcer(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
