/*
 * Dagger factory for the file-thread Executor. It takes a FileThreadHolder from its provider on
 * each get() and passes it to the module's INSTANCE object method. The static helper lets callers
 * that already hold a FileThreadHolder skip the provider, and a null Executor fails through
 * checkNotNull with the quoted message.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class FileThreadExecutorModule_ProvideFileThreadExecutorFactory implements Factory<Executor> {
  private final Provider<FileThreadHolder> holderProvider;

  public FileThreadExecutorModule_ProvideFileThreadExecutorFactory(
      Provider<FileThreadHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public Executor get() {
    // The holder is fetched on every call, so whether the same holder is used depends on the
    // provider's scoping.
    return provideFileThreadExecutor(holderProvider.get());
  }

  public static FileThreadExecutorModule_ProvideFileThreadExecutorFactory create(
      Provider<FileThreadHolder> holderProvider) {
    return new FileThreadExecutorModule_ProvideFileThreadExecutorFactory(holderProvider);
  }

  public static Executor provideFileThreadExecutor(FileThreadHolder holder) {
    return Preconditions.checkNotNull(FileThreadExecutorModule.INSTANCE.provideFileThreadExecutor(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
