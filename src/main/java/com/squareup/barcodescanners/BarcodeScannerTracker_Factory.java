/*
 * Dagger factory for BarcodeScannerTracker: each get() resolves a MainThread from its provider and
 * builds a new tracker with it. create() wraps the provider, and newInstance() skips it.
 */
package com.squareup.barcodescanners;

import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeScannerTracker_Factory implements Factory<BarcodeScannerTracker> {
  private final Provider<MainThread> mainThreadProvider;

  public BarcodeScannerTracker_Factory(Provider<MainThread> mainThreadProvider) {
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public BarcodeScannerTracker get() {
    // Nothing is cached here, so a single shared tracker depends on the binding's scope.
    return newInstance(mainThreadProvider.get());
  }

  public static BarcodeScannerTracker_Factory create(Provider<MainThread> mainThreadProvider) {
    return new BarcodeScannerTracker_Factory(mainThreadProvider);
  }

  public static BarcodeScannerTracker newInstance(MainThread mainThread) {
    return new BarcodeScannerTracker(mainThread);
  }
}
