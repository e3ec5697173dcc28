/*
 * Supplies a ServiceCreator for injection. get pulls a Retrofit from its provider and passes it
 * through the static provideConnectServiceCreator to RetrofitModule.INSTANCE.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit2.Retrofit;

public final class RetrofitModule_ProvideConnectServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideConnectServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No result is kept here, so each call resolves the Retrofit provider and calls the module
   * again.
   */
  @Override
  public ServiceCreator get() {
    return provideConnectServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideConnectServiceCreatorFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideConnectServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideConnectServiceCreator(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideConnectServiceCreator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
