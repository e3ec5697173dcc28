/*
 * Dagger factory for FirmwareUpdateService. get resolves the ServiceCreator provider and hands the
 * result to the static method, which delegates to FirmwareUpdateModule and rejects a null result.
 */
package com.squareup.cardreader.dipper;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirmwareUpdateModule_ProvideFirmwareUpdateServiceFactory
    implements Factory<FirmwareUpdateService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public FirmwareUpdateModule_ProvideFirmwareUpdateServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FirmwareUpdateService get() {
    return provideFirmwareUpdateService(serviceCreatorProvider.get());
  }

  public static FirmwareUpdateModule_ProvideFirmwareUpdateServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new FirmwareUpdateModule_ProvideFirmwareUpdateServiceFactory(serviceCreatorProvider);
  }

  public static FirmwareUpdateService provideFirmwareUpdateService(
      ServiceCreator serviceCreator) {
    // Throws with this message if the module returns null, since the provides method is not marked
    // nullable.
    return Preconditions.checkNotNull(
        FirmwareUpdateModule.provideFirmwareUpdateService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
