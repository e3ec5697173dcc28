/*
 * Supplies a MinesweeperService by resolving a ServiceCreator and passing it to
 * provideMinesweeperService on the release module singleton. On each call, get() looks up the
 * ServiceCreator again, and the static method turns a null service into a NullPointerException.
 */
package com.squareup.ms;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory implements Factory<MinesweeperService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory(
      Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public MinesweeperService get() {
    // A fresh provider lookup happens on every get(); any reuse of the ServiceCreator or the
    // service comes from binding scope, not from this factory.
    return provideMinesweeperService(serviceCreatorProvider.get());
  }

  public static ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory create(
      Provider<ServiceCreator> serviceCreatorProvider) {
    return new ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory(serviceCreatorProvider);
  }

  /**
   * Lets callers with a resolved ServiceCreator skip the provider.
   */
  public static MinesweeperService provideMinesweeperService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNull(
        ReleaseMinesweeperModule.INSTANCE.provideMinesweeperService(serviceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
