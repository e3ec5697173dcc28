/*
 * Dagger factory for RealBankAccountSettings that wires six dependencies: the bank account and
 * multipass services, a failure message factory, the bank account analytics, Android resources and
 * feature flags. The constructor and create() only store the providers, and nothing is resolved
 * until get(). get() asks each provider for a value and passes them, in constructor order, to
 * newInstance. newInstance skips the providers entirely, so code that already holds concrete
 * objects can build the settings directly.
 */
package com.squareup.bankaccount;

import android.content.res.Resources;

import com.squareup.receiving.FailureMessageFactory;
import com.squareup.server.bankaccount.BankAccountService;
import com.squareup.server.multipass.MultipassService;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBankAccountSettings_Factory implements Factory<RealBankAccountSettings> {
  /**
   * Providers are held instead of values, so each get() call pulls instances at that moment;
   * whether those instances are shared depends on each provider's scope.
   */
  private final Provider<BankAccountService> bankAccountServiceProvider;

  private final Provider<MultipassService> multipassServiceProvider;

  private final Provider<FailureMessageFactory> messageFactoryProvider;

  private final Provider<BankAccountSettingsAnalytics> analyticsProvider;

  private final Provider<Resources> resProvider;

  private final Provider<Features> featuresProvider;

  public RealBankAccountSettings_Factory(
      Provider<BankAccountService> bankAccountServiceProvider,
      Provider<MultipassService> multipassServiceProvider,
      Provider<FailureMessageFactory> messageFactoryProvider,
      Provider<BankAccountSettingsAnalytics> analyticsProvider,
      Provider<Resources> resProvider,
      Provider<Features> featuresProvider) {
    this.bankAccountServiceProvider = bankAccountServiceProvider;
    this.multipassServiceProvider = multipassServiceProvider;
    this.messageFactoryProvider = messageFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.resProvider = resProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealBankAccountSettings get() {
    // Each provider is called once per get(), in this order, so a provider that does work or
    // throws on get() does so here, before the settings object exists.
    return newInstance(
        bankAccountServiceProvider.get(),
        multipassServiceProvider.get(),
        messageFactoryProvider.get(),
        analyticsProvider.get(),
        resProvider.get(),
        featuresProvider.get());
  }

  public static RealBankAccountSettings_Factory create(
      Provider<BankAccountService> bankAccountServiceProvider,
      Provider<MultipassService> multipassServiceProvider,
      Provider<FailureMessageFactory> messageFactoryProvider,
      Provider<BankAccountSettingsAnalytics> analyticsProvider,
      Provider<Resources> resProvider,
      Provider<Features> featuresProvider) {
    return new RealBankAccountSettings_Factory(
        bankAccountServiceProvider,
        multipassServiceProvider,
        messageFactoryProvider,
        analyticsProvider,
        resProvider,
        featuresProvider);
  }

  /**
   * This is the same construction path get() uses, and it needs no providers.
   */
  public static RealBankAccountSettings newInstance(
      BankAccountService bankAccountService,
      MultipassService multipassService,
      FailureMessageFactory messageFactory,
      BankAccountSettingsAnalytics analytics,
      Resources res,
      Features features) {
    return new RealBankAccountSettings(
        bankAccountService,
        multipassService,
        messageFactory,
        analytics,
        res,
        features);
  }
}
