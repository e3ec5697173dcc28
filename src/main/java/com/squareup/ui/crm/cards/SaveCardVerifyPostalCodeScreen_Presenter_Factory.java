/*
 * Builds SaveCardVerifyPostalCodeScreen.Presenter for Dagger from a runner, Res and the account
 * status settings. get reads each provider once per call and passes the three values to
 * newInstance, which invokes the presenter constructor.
 */
package com.squareup.ui.crm.cards;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for SaveCardVerifyPostalCodeScreen.Presenter; each get() builds a new one. */
public final class SaveCardVerifyPostalCodeScreen_Presenter_Factory implements Factory<SaveCardVerifyPostalCodeScreen.Presenter> {
  private final Provider<? extends SaveCardVerifyPostalCodeScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<AccountStatusSettings> settingsProvider;

  public SaveCardVerifyPostalCodeScreen_Presenter_Factory(Provider<? extends SaveCardVerifyPostalCodeScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override public SaveCardVerifyPostalCodeScreen.Presenter get() {
    return newInstance(runnerProvider.get(), resProvider.get(), settingsProvider.get());
  }

  public static SaveCardVerifyPostalCodeScreen_Presenter_Factory create(Provider<? extends SaveCardVerifyPostalCodeScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider) {
    return new SaveCardVerifyPostalCodeScreen_Presenter_Factory(runnerProvider, resProvider, settingsProvider);
  }

  public static SaveCardVerifyPostalCodeScreen.Presenter newInstance(SaveCardVerifyPostalCodeScreen.Runner runner, Res res, AccountStatusSettings settings) {
    // Order is runner, res, settings, matching the presenter constructor; the customer email
    // factory passes settings before res, so code moved between them has to be reordered.
    return new SaveCardVerifyPostalCodeScreen.Presenter(runner, res, settings);
  }
}
