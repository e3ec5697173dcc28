/*
 * Supplies the logged-in scope runner's AdditionalBusServices from ReaderSdkLoggedInModule. It
 * needs no inputs, so one factory instance, held in InstanceHolder, serves every create.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkLoggedInModule_ProvideAdditionalBusServicesFactory implements Factory<LoggedInScopeRunner.AdditionalBusServices> {
  @Override
  public LoggedInScopeRunner.AdditionalBusServices get() {
    return provideAdditionalBusServices();
  }

  public static ReaderSdkLoggedInModule_ProvideAdditionalBusServicesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggedInScopeRunner.AdditionalBusServices provideAdditionalBusServices() {
    // get and direct callers both go through this static method, so the null check covers both
    // paths.
    return Preconditions.checkNotNull(ReaderSdkLoggedInModule.provideAdditionalBusServices(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkLoggedInModule_ProvideAdditionalBusServicesFactory INSTANCE = new ReaderSdkLoggedInModule_ProvideAdditionalBusServicesFactory();
  }
}
