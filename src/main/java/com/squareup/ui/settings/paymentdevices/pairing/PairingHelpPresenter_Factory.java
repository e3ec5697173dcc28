/*
 * Supplies PairingHelpPresenter to Dagger from providers for its three constructor arguments.
 * create wraps the providers, get resolves them, and newInstance builds the presenter from values
 * that are already resolved.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class PairingHelpPresenter_Factory implements Factory<PairingHelpPresenter> {
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private final Provider<Res> resProvider;

  private final Provider<Flow> flowProvider;

  public PairingHelpPresenter_Factory(Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Res> resProvider, Provider<Flow> flowProvider) {
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.resProvider = resProvider;
    this.flowProvider = flowProvider;
  }

  /**
   * Calls every provider again on each get, so each call builds a new presenter from whatever the
   * providers return at that moment.
   */
  @Override
  public PairingHelpPresenter get() {
    return newInstance(
        accountStatusSettingsProvider.get(), resProvider.get(), flowProvider.get());
  }

  public static PairingHelpPresenter_Factory create(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Res> resProvider,
      Provider<Flow> flowProvider) {
    return new PairingHelpPresenter_Factory(
        accountStatusSettingsProvider, resProvider, flowProvider);
  }

  /**
   * Lets code that already holds the three dependencies build a presenter without going through
   * providers.
   */
  public static PairingHelpPresenter newInstance(
      AccountStatusSettings accountStatusSettings, Res res, Flow flow) {
    return new PairingHelpPresenter(accountStatusSettings, res, flow);
  }
}
