/*
 * Supplies a ServiceCreator for injection. get resolves a Retrofit from the single stored provider
 * and passes it through the static provideUnauthenticatedProtoServiceCreator to
 * RetrofitModule.INSTANCE, which builds the result.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit2.Retrofit;

public final class RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No result is cached here, so each call resolves the Retrofit provider and invokes the module
   * anew.
   */
  @Override
  public ServiceCreator get() {
    return provideUnauthenticatedProtoServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideUnauthenticatedProtoServiceCreator(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideUnauthenticatedProtoServiceCreator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
