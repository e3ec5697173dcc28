/*
 * Dagger factory for the file-thread HandlerThread. It pairs the companion module instance with a
 * FileThreadHolder provider, both fixed at construction, and on each get() passes the current
 * holder to the module method. The static helper checks the result with checkNotNull, so a null
 * HandlerThread fails with the quoted message.
 */
package com.squareup.thread;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileThreadModule_Companion_ProvideFileHandlerThreadFactory implements Factory<HandlerThread> {
  private final FileThreadModule.Companion module;

  private final Provider<FileThreadHolder> holderProvider;

  public FileThreadModule_Companion_ProvideFileHandlerThreadFactory(FileThreadModule.Companion module,
      Provider<FileThreadHolder> holderProvider) {
    this.module = module;
    this.holderProvider = holderProvider;
  }

  @Override
  public HandlerThread get() {
    // The holder provider is read on every call; this factory keeps no HandlerThread of its own.
    return provideFileHandlerThread(module, holderProvider.get());
  }

  public static FileThreadModule_Companion_ProvideFileHandlerThreadFactory create(
      FileThreadModule.Companion module, Provider<FileThreadHolder> holderProvider) {
    return new FileThreadModule_Companion_ProvideFileHandlerThreadFactory(module, holderProvider);
  }

  public static HandlerThread provideFileHandlerThread(FileThreadModule.Companion instance,
      FileThreadHolder holder) {
    // Callers already holding both the module and a FileThreadHolder can use this static method
    // directly, bypassing the provider.
    return Preconditions.checkNotNull(instance.provideFileHandlerThread(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
