/*
 * Dagger factory that makes the ImageService: each get() hands the current ServiceCreator to
 * ServicesCommonModule.provideImageService. The static provideImageService lets component code
 * take the same path directly.
 */
package com.squareup.api;

import com.squareup.server.ImageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesCommonModule_ProvideImageServiceFactory implements Factory<ImageService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ServicesCommonModule_ProvideImageServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public ImageService get() {
    return provideImageService(serviceCreatorProvider.get());
  }

  public static ServicesCommonModule_ProvideImageServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ServicesCommonModule_ProvideImageServiceFactory(serviceCreatorProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException with this message right away,
   * instead of surfacing later wherever the service is used.
   */
  public static ImageService provideImageService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(ServicesCommonModule.provideImageService(serviceCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
