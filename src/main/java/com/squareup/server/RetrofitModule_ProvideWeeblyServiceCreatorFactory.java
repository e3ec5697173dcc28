/*
 * Supplies a ServiceCreator for injection. get resolves a Retrofit from the stored provider and
 * passes it through the static provideWeeblyServiceCreator to RetrofitModule.INSTANCE.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.retrofit2.Retrofit;

public final class RetrofitModule_ProvideWeeblyServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideWeeblyServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * This class keeps no result, so every call resolves the provider and asks the module again.
   */
  @Override
  public ServiceCreator get() {
    return provideWeeblyServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideWeeblyServiceCreatorFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideWeeblyServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideWeeblyServiceCreator(Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideWeeblyServiceCreator(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
