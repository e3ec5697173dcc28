/*
 * Produces a ServiceCreator for injection by resolving a Retrofit from the stored provider. The
 * Retrofit goes through the static provideCogsAuthenticatedServiceCreator to
 * RetrofitModule.INSTANCE.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit2.Retrofit;

public final class RetrofitModule_ProvideCogsAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideCogsAuthenticatedServiceCreatorFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * This method keeps no result, so each call resolves the provider and invokes the module again.
   */
  @Override
  public ServiceCreator get() {
    return provideCogsAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideCogsAuthenticatedServiceCreatorFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideCogsAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideCogsAuthenticatedServiceCreator(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideCogsAuthenticatedServiceCreator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
