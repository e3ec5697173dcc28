/*
 * Supplies ConfigureItemPriceScreen.Presenter instances to Dagger, holding one Provider for each
 * Presenter constructor argument. get() resolves every provider at the time of the call and passes
 * the values to newInstance, which calls the constructor in the same argument order. create() only
 * wraps the providers and resolves none of them. Nothing is cached, so each call to get() builds a
 * new Presenter.
 */
package com.squareup.configure.item;

import android.os.Vibrator;

import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigureItemPriceScreen_Presenter_Factory implements Factory<ConfigureItemPriceScreen.Presenter> {
  /**
   * One provider per constructor dependency, kept in the order of the constructor's arguments.
   */
  private final Provider<ConfigureItemScopeRunner> scopeRunnerProvider;

  private final Provider<MarinActionBar> actionBarProvider;

  private final Provider<CurrencyCode> currencyProvider;

  private final Provider<PerUnitFormatter> perUnitFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<ConfigureItemHost> hostProvider;

  public ConfigureItemPriceScreen_Presenter_Factory(Provider<ConfigureItemScopeRunner> scopeRunnerProvider, Provider<MarinActionBar> actionBarProvider, Provider<CurrencyCode> currencyProvider, Provider<PerUnitFormatter> perUnitFormatterProvider, Provider<Res> resProvider, Provider<Vibrator> vibratorProvider, Provider<AccountStatusSettings> settingsProvider, Provider<ConfigureItemHost> hostProvider) {
    this.scopeRunnerProvider = scopeRunnerProvider;
    this.actionBarProvider = actionBarProvider;
    this.currencyProvider = currencyProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.resProvider = resProvider;
    this.vibratorProvider = vibratorProvider;
    this.settingsProvider = settingsProvider;
    this.hostProvider = hostProvider;
  }

  @Override
  public ConfigureItemPriceScreen.Presenter get() {
    // The argument order must match newInstance's parameter list, which mirrors the Presenter
    // constructor.
    return newInstance(scopeRunnerProvider.get(), actionBarProvider.get(), currencyProvider.get(), perUnitFormatterProvider.get(), resProvider.get(), vibratorProvider.get(), settingsProvider.get(), hostProvider.get());
  }

  /**
   * Static entry point that builds the factory from unresolved providers.
   */
  public static ConfigureItemPriceScreen_Presenter_Factory create(Provider<ConfigureItemScopeRunner> scopeRunnerProvider, Provider<MarinActionBar> actionBarProvider, Provider<CurrencyCode> currencyProvider, Provider<PerUnitFormatter> perUnitFormatterProvider, Provider<Res> resProvider, Provider<Vibrator> vibratorProvider, Provider<AccountStatusSettings> settingsProvider, Provider<ConfigureItemHost> hostProvider) {
    return new ConfigureItemPriceScreen_Presenter_Factory(scopeRunnerProvider, actionBarProvider, currencyProvider, perUnitFormatterProvider, resProvider, vibratorProvider, settingsProvider, hostProvider);
  }

  /**
   * Builds a Presenter from values that are already resolved. It sits in the same package because
   * the Presenter constructor is package-private.
   */
  public static ConfigureItemPriceScreen.Presenter newInstance(ConfigureItemScopeRunner scopeRunner, MarinActionBar actionBar, CurrencyCode currency, PerUnitFormatter perUnitFormatter, Res res, Vibrator vibrator, AccountStatusSettings settings, ConfigureItemHost host) {
    return new ConfigureItemPriceScreen.Presenter(scopeRunner, actionBar, currency, perUnitFormatter, res, vibrator, settings, host);
  }
}
