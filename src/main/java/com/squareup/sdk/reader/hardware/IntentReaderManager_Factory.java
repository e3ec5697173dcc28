/*
 * Builds IntentReaderManager objects from four providers. get reads each provider once per call
 * and passes the values to newInstance, which calls the package-private constructor. create only
 * wraps the providers in a new factory. newInstance can also be called directly with values
 * already in hand. get keeps no copy, so every call returns a fresh IntentReaderManager; reusing
 * one instance for the @Singleton class is left to whatever holds this factory.
 */
package com.squareup.sdk.reader.hardware;

import com.squareup.sdk.reader.core.ResultFragmentManager;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentReaderManager_Factory implements Factory<IntentReaderManager> {
  private final Provider<ResultFragmentManager> resultFragmentManagerProvider;

  private final Provider<Res> resProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  public IntentReaderManager_Factory(Provider<ResultFragmentManager> resultFragmentManagerProvider,
      Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    this.resultFragmentManagerProvider = resultFragmentManagerProvider;
    this.resProvider = resProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
  }

  @Override
  public IntentReaderManager get() {
    // The providers are read here on every call, not in the constructor, in the same order as the
    // constructor's parameters.
    return newInstance(resultFragmentManagerProvider.get(), resProvider.get(), mainThreadProvider.get(), mainThreadEnforcerProvider.get());
  }

  public static IntentReaderManager_Factory create(Provider<ResultFragmentManager> resultFragmentManagerProvider,
      Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    return new IntentReaderManager_Factory(resultFragmentManagerProvider, resProvider, mainThreadProvider, mainThreadEnforcerProvider);
  }

  public static IntentReaderManager newInstance(ResultFragmentManager resultFragmentManager, Res res, MainThread mainThread, ThreadEnforcer mainThreadEnforcer) {
    return new IntentReaderManager(resultFragmentManager, res, mainThread, mainThreadEnforcer);
  }
}
