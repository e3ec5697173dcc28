/*
 * Builds SaveCardCustomerEmailScreen.Presenter instances for Dagger from three providers. get
 * pulls a runner, the account status settings and Res from their providers on every call and
 * passes them to newInstance, which calls the presenter constructor directly. create and the
 * constructor only store the providers, so nothing is resolved until get runs.
 */
package com.squareup.ui.crm.cards;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for SaveCardCustomerEmailScreen.Presenter; each get() builds a new one. */
public final class SaveCardCustomerEmailScreen_Presenter_Factory implements Factory<SaveCardCustomerEmailScreen.Presenter> {
  /**
   * The wildcard lets any Runner subtype be bound; its value still fits the Runner parameter of
   * newInstance.
   */
  private final Provider<? extends SaveCardCustomerEmailScreen.Runner> runnerProvider;
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;
  private final Provider<Res> resProvider;

  public SaveCardCustomerEmailScreen_Presenter_Factory(Provider<? extends SaveCardCustomerEmailScreen.Runner> runnerProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<Res> resProvider) {
    this.runnerProvider = runnerProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.resProvider = resProvider;
  }

  @Override public SaveCardCustomerEmailScreen.Presenter get() {
    return newInstance(runnerProvider.get(), accountStatusSettingsProvider.get(), resProvider.get());
  }

  public static SaveCardCustomerEmailScreen_Presenter_Factory create(Provider<? extends SaveCardCustomerEmailScreen.Runner> runnerProvider, Provider<AccountStatusSettings> accountStatusSettingsProvider, Provider<Res> resProvider) {
    return new SaveCardCustomerEmailScreen_Presenter_Factory(runnerProvider, accountStatusSettingsProvider, resProvider);
  }

  /**
   * Argument order follows the presenter constructor: runner, settings, res. The postal code
   * presenter takes res before settings, so the order differs between these factories.
   */
  public static SaveCardCustomerEmailScreen.Presenter newInstance(SaveCardCustomerEmailScreen.Runner runner, AccountStatusSettings accountStatusSettings, Res res) {
    return new SaveCardCustomerEmailScreen.Presenter(runner, accountStatusSettings, res);
  }
}
