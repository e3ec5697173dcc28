/*
 * Fills PairingHelpView's presenter field. injectMembers asks the provider for a presenter on each
 * call, so whether views share one depends on that provider. The static injectPresenter writes the
 * package-private field directly, with a view and presenter the caller supplies, and create only
 * wraps the provider.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingHelpView_MembersInjector implements MembersInjector<PairingHelpView> {
  private final Provider<PairingHelpPresenter> presenterProvider;

  public PairingHelpView_MembersInjector(Provider<PairingHelpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PairingHelpView> create(
      Provider<PairingHelpPresenter> presenterProvider) {
    return new PairingHelpView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PairingHelpView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PairingHelpView instance, PairingHelpPresenter presenter) {
    instance.presenter = presenter;
  }
}
