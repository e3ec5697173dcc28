/*
 * Builds IntentCustomerCardManager objects from four providers. get reads each provider once per
 * call and passes the values to newInstance, which calls the package-private constructor. create
 * only wraps the providers in a new factory. newInstance can also be called directly with values
 * already in hand. get keeps no copy, so every call returns a fresh IntentCustomerCardManager;
 * reusing one instance for the @Singleton class is left to whatever holds this factory.
 */
package com.squareup.sdk.reader.crm;

import com.squareup.sdk.reader.core.ResultFragmentManager;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentCustomerCardManager_Factory implements Factory<IntentCustomerCardManager> {
  private final Provider<ResultFragmentManager> resultFragmentManagerProvider;

  private final Provider<Res> resProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  public IntentCustomerCardManager_Factory(Provider<ResultFragmentManager> resultFragmentManagerProvider,
      Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    this.resultFragmentManagerProvider = resultFragmentManagerProvider;
    this.resProvider = resProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
  }

  @Override
  public IntentCustomerCardManager get() {
    // The providers are read here on every call, not in the constructor, in the same order as the
    // constructor's parameters.
    return newInstance(resultFragmentManagerProvider.get(), resProvider.get(), mainThreadProvider.get(), mainThreadEnforcerProvider.get());
  }

  public static IntentCustomerCardManager_Factory create(Provider<ResultFragmentManager> resultFragmentManagerProvider,
      Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    return new IntentCustomerCardManager_Factory(resultFragmentManagerProvider, resProvider, mainThreadProvider, mainThreadEnforcerProvider);
  }

  public static IntentCustomerCardManager newInstance(ResultFragmentManager resultFragmentManager, Res res, MainThread mainThread, ThreadEnforcer mainThreadEnforcer) {
    return new IntentCustomerCardManager(resultFragmentManager, res, mainThread, mainThreadEnforcer);
  }
}
