/*
 * Supplies RealDisplaysWarningScreen objects to Dagger from a single tender-starter provider.
 * create and the constructor only wrap the provider; get reads it when called and passes the value
 * to newInstance, which calls the injectable constructor.
 */
package com.squareup.ui;

import com.squareup.ui.tender.TenderStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for RealDisplaysWarningScreen; every get() builds a new instance. */
public final class RealDisplaysWarningScreen_Factory implements Factory<RealDisplaysWarningScreen> {
  private final Provider<TenderStarter> tenderStarterProvider;

  public RealDisplaysWarningScreen_Factory(Provider<TenderStarter> tenderStarterProvider) {
    this.tenderStarterProvider = tenderStarterProvider;
  }

  @Override
  public RealDisplaysWarningScreen get() {
    // The provider is read again on each call, so each new screen helper gets whatever starter the
    // graph supplies at that moment.
    return newInstance(tenderStarterProvider.get());
  }

  public static RealDisplaysWarningScreen_Factory create(
      Provider<TenderStarter> tenderStarterProvider) {
    return new RealDisplaysWarningScreen_Factory(tenderStarterProvider);
  }

  public static RealDisplaysWarningScreen newInstance(TenderStarter tenderStarter) {
    return new RealDisplaysWarningScreen(tenderStarter);
  }
}
