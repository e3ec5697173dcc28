/*
 * Builds a FileThreadEnforcer from the HandlerThread its provider supplies. Each get reads the
 * provider and passes the thread to newInstance, which calls the constructor. The factory keeps no
 * instance itself.
 */
package com.squareup;

import android.os.HandlerThread;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FileThreadEnforcer_Factory implements Factory<FileThreadEnforcer> {
  private final Provider<HandlerThread> fileThreadProvider;

  public FileThreadEnforcer_Factory(Provider<HandlerThread> fileThreadProvider) {
    this.fileThreadProvider = fileThreadProvider;
  }

  @Override public FileThreadEnforcer get() {
    return newInstance(fileThreadProvider.get());
  }

  public static FileThreadEnforcer_Factory create(Provider<HandlerThread> fileThreadProvider) {
    return new FileThreadEnforcer_Factory(fileThreadProvider);
  }

  public static FileThreadEnforcer newInstance(HandlerThread fileThread) {
    return new FileThreadEnforcer(fileThread);
  }
}
