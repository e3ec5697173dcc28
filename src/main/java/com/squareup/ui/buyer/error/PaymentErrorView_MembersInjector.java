/*
 * Dagger members injector that gives a PaymentErrorView the PaymentErrorPresenter whose onLoad
 * fills in the total, glyph, title and message.
 */
package com.squareup.ui.buyer.error;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a PaymentErrorView straight from its provider. */
public final class PaymentErrorView_MembersInjector implements MembersInjector<PaymentErrorView> {
  private final Provider<PaymentErrorPresenter> presenterProvider;

  public PaymentErrorView_MembersInjector(Provider<PaymentErrorPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentErrorView> create(Provider<PaymentErrorPresenter> presenterProvider) {
    return new PaymentErrorView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentErrorView instance) {
    // One presenter is fetched from the provider per call, at injection time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PaymentErrorView instance, PaymentErrorPresenter presenter) {
    instance.presenter = presenter;
  }
}
