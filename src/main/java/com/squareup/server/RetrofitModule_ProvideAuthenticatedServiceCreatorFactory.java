/*
 * Supplies a ServiceCreator for injection. get resolves a Retrofit from the stored provider and
 * passes it through the static provideAuthenticatedServiceCreator to RetrofitModule.INSTANCE,
 * which builds the result.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit2.Retrofit;

public final class RetrofitModule_ProvideAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideAuthenticatedServiceCreatorFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit provider is consulted on every call, because this class keeps no result.
   */
  @Override
  public ServiceCreator get() {
    return provideAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideAuthenticatedServiceCreatorFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideAuthenticatedServiceCreator(Retrofit retrofit) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideAuthenticatedServiceCreator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
