/*
 * Fills the view's presenter field. injectMembers asks the provider for one presenter per call and
 * assigns it through injectPresenter, which a caller that already holds a presenter can use
 * directly.
 */
package com.squareup.ui.buyer.emv.contactless;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a PayContactlessView straight from its provider. */
public final class PayContactlessView_MembersInjector implements MembersInjector<PayContactlessView> {
  private final Provider<PayContactlessScreen.Presenter> presenterProvider;

  public PayContactlessView_MembersInjector(Provider<PayContactlessScreen.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayContactlessView> create(Provider<PayContactlessScreen.Presenter> presenterProvider) {
    return new PayContactlessView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayContactlessView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PayContactlessView instance, PayContactlessScreen.Presenter presenter) {
    // A plain field write. The field is package-private, so this assignment compiles only from the
    // view's package.
    instance.presenter = presenter;
  }
}
