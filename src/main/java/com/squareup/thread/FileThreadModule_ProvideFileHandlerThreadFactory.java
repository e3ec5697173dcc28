/*
 * Dagger factory for the file-thread HandlerThread that calls the static module method with a
 * FileThreadHolder from its provider. It holds only that provider, so create() builds a new
 * factory each time.
 */
package com.squareup.thread;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileThreadModule_ProvideFileHandlerThreadFactory implements Factory<HandlerThread> {
  private final Provider<FileThreadHolder> holderProvider;

  public FileThreadModule_ProvideFileHandlerThreadFactory(
      Provider<FileThreadHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public HandlerThread get() {
    // The provider is read on each get(), and nothing is cached here.
    return provideFileHandlerThread(holderProvider.get());
  }

  public static FileThreadModule_ProvideFileHandlerThreadFactory create(
      Provider<FileThreadHolder> holderProvider) {
    return new FileThreadModule_ProvideFileHandlerThreadFactory(holderProvider);
  }

  public static HandlerThread provideFileHandlerThread(FileThreadHolder holder) {
    // A null HandlerThread from the module fails here with the quoted message rather than being
    // returned.
    return Preconditions.checkNotNull(FileThreadModule.provideFileHandlerThread(holder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
