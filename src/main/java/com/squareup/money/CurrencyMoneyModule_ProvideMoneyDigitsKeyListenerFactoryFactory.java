/*
 * Dagger factory that supplies the money-field key listener factory. It reads the currency code
 * and the locale from their providers on each get(), not at construction, so each call sees their
 * current values.
 */
package com.squareup.money;

import com.squareup.protos.common.CurrencyCode;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Locale;
import javax.inject.Provider;

/**
 * Calls CurrencyMoneyModule.provideMoneyDigitsKeyListenerFactory on every get(); scoping, if any, belongs to the component.
 */
public final class CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactoryFactory implements Factory<MoneyDigitsKeyListenerFactory> {
  private final Provider<CurrencyCode> currencyCodeProvider;
  private final Provider<Locale> localeProvider;

  public CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactoryFactory(Provider<CurrencyCode> currencyCodeProvider, Provider<Locale> localeProvider) {
    this.currencyCodeProvider = currencyCodeProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public MoneyDigitsKeyListenerFactory get() {
    // Both providers are resolved here, and the module method runs again with them.
    return provideMoneyDigitsKeyListenerFactory(currencyCodeProvider.get(), localeProvider.get());
  }

  public static CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactoryFactory create(Provider<CurrencyCode> currencyCodeProvider, Provider<Locale> localeProvider) {
    return new CurrencyMoneyModule_ProvideMoneyDigitsKeyListenerFactoryFactory(currencyCodeProvider, localeProvider);
  }

  public static MoneyDigitsKeyListenerFactory provideMoneyDigitsKeyListenerFactory(CurrencyCode currencyCode, Locale locale) {
    // If the module method returns null, this throws a NullPointerException with this message, so
    // null never reaches an injection site.
    return Preconditions.checkNotNull(CurrencyMoneyModule.provideMoneyDigitsKeyListenerFactory(currencyCode, locale), "Cannot return null from a non-@Nullable @Provides method");
  }
}
