/*
 * Supplies SignCoordinator.Factory instances for dependency injection from five providers. The
 * constructor only stores the providers. get asks each provider for a value on every call and
 * hands the values to newInstance, which calls the SignCoordinator.Factory constructor. create is
 * a static way to build this factory from the same providers in the same order.
 */
package com.squareup.ui.buyer.signature;

import com.squareup.log.OhSnapLogger;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.protos.common.CurrencyCode;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.com.squareup.picasso.Cache;

/**
 * As a dagger.internal.Factory, its get is what the injection graph calls whenever a
 * SignCoordinator.Factory is needed.
 */
public final class SignCoordinator_Factory_Factory implements Factory<SignCoordinator.Factory> {
  private final Provider<Cache> picassoCacheProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<AgreementBuilder> agreementBuilderProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  public SignCoordinator_Factory_Factory(
      Provider<Cache> picassoCacheProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<AgreementBuilder> agreementBuilderProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    // No provider is asked for a value here; that happens only in get.
    this.picassoCacheProvider = picassoCacheProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.agreementBuilderProvider = agreementBuilderProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public SignCoordinator.Factory get() {
    // Each call builds a new SignCoordinator.Factory; whether its dependencies are shared between
    // calls depends on what the providers return.
    return newInstance(
        picassoCacheProvider.get(),
        ohSnapLoggerProvider.get(),
        agreementBuilderProvider.get(),
        moneyLocaleHelperProvider.get(),
        currencyCodeProvider.get());
  }

  public static SignCoordinator_Factory_Factory create(
      Provider<Cache> picassoCacheProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<AgreementBuilder> agreementBuilderProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new SignCoordinator_Factory_Factory(picassoCacheProvider, ohSnapLoggerProvider, agreementBuilderProvider, moneyLocaleHelperProvider, currencyCodeProvider);
  }

  /**
   * Usable directly when the five dependencies are already built, without going through providers.
   */
  public static SignCoordinator.Factory newInstance(Cache picassoCache, OhSnapLogger ohSnapLogger,
      AgreementBuilder agreementBuilder, MoneyLocaleHelper moneyLocaleHelper, CurrencyCode currencyCode) {
    return new SignCoordinator.Factory(picassoCache, ohSnapLogger, agreementBuilder, moneyLocaleHelper, currencyCode);
  }
}
