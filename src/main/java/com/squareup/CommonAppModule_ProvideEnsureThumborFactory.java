/*
 * Supplies an EnsureThumborRequestTransformer to a Dagger graph by taking a Thumbor from its
 * provider at each get and passing it to CommonAppModule.provideEnsureThumbor. A null result
 * raises NullPointerException with the message below.
 */
package com.squareup;

import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;
import shadow.com.squareup.pollexor.Thumbor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideEnsureThumborFactory implements Factory<EnsureThumborRequestTransformer> {
  private final Provider<Thumbor> thumborProvider;

  public CommonAppModule_ProvideEnsureThumborFactory(Provider<Thumbor> thumborProvider) {
    this.thumborProvider = thumborProvider;
  }

  @Override
  public EnsureThumborRequestTransformer get() {
    return provideEnsureThumbor(thumborProvider.get());
  }

  public static CommonAppModule_ProvideEnsureThumborFactory create(Provider<Thumbor> thumborProvider) {
    return new CommonAppModule_ProvideEnsureThumborFactory(thumborProvider);
  }

  /**
   * Static entry for callers that already hold a Thumbor; it runs the same null check as get.
   */
  public static EnsureThumborRequestTransformer provideEnsureThumbor(Thumbor thumbor) {
    return Preconditions.checkNotNull(CommonAppModule.provideEnsureThumbor(thumbor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
