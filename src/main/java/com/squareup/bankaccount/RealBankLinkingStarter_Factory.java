/*
 * Dagger factory for RealBankLinkingStarter that combines account status settings, the onboarding
 * type and starter, bank account settings, string resources and a browser launcher. Providers are
 * stored at construction and resolved only in get(), which passes one value from each, in the
 * constructor's order, to newInstance. create() is a static alternative to the constructor.
 * newInstance lets code that already has the objects build the starter without any providers.
 */
package com.squareup.bankaccount;

import com.squareup.onboarding.OnboardingStarter;
import com.squareup.onboarding.OnboardingType;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBankLinkingStarter_Factory implements Factory<RealBankLinkingStarter> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<OnboardingType> onboardingTypeProvider;

  private final Provider<OnboardingStarter> onboardingStarterProvider;

  /**
   * This is typed as BankAccountSettings, not a concrete class, so the binding chosen elsewhere in
   * the graph decides which implementation the starter receives.
   */
  private final Provider<BankAccountSettings> bankAccountSettingsProvider;

  private final Provider<Res> resProvider;

  private final Provider<BrowserLauncher> browserLauncherProvider;

  public RealBankLinkingStarter_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OnboardingType> onboardingTypeProvider,
      Provider<OnboardingStarter> onboardingStarterProvider,
      Provider<BankAccountSettings> bankAccountSettingsProvider,
      Provider<Res> resProvider,
      Provider<BrowserLauncher> browserLauncherProvider) {
    this.settingsProvider = settingsProvider;
    this.onboardingTypeProvider = onboardingTypeProvider;
    this.onboardingStarterProvider = onboardingStarterProvider;
    this.bankAccountSettingsProvider = bankAccountSettingsProvider;
    this.resProvider = resProvider;
    this.browserLauncherProvider = browserLauncherProvider;
  }

  @Override
  public RealBankLinkingStarter get() {
    // Every get() resolves all six providers again and returns a new starter; any caching has to
    // come from the providers themselves or from the component scope.
    return newInstance(
        settingsProvider.get(),
        onboardingTypeProvider.get(),
        onboardingStarterProvider.get(),
        bankAccountSettingsProvider.get(),
        resProvider.get(),
        browserLauncherProvider.get());
  }

  public static RealBankLinkingStarter_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<OnboardingType> onboardingTypeProvider,
      Provider<OnboardingStarter> onboardingStarterProvider,
      Provider<BankAccountSettings> bankAccountSettingsProvider,
      Provider<Res> resProvider,
      Provider<BrowserLauncher> browserLauncherProvider) {
    return new RealBankLinkingStarter_Factory(
        settingsProvider,
        onboardingTypeProvider,
        onboardingStarterProvider,
        bankAccountSettingsProvider,
        resProvider,
        browserLauncherProvider);
  }

  /**
   * This is the construction path shared with get(). Because it takes plain values, it is the
   * entry point for building a starter by hand, for example with test doubles.
   */
  public static RealBankLinkingStarter newInstance(
      AccountStatusSettings settings,
      OnboardingType onboardingType,
      OnboardingStarter onboardingStarter,
      BankAccountSettings bankAccountSettings,
      Res res,
      BrowserLauncher browserLauncher) {
    return new RealBankLinkingStarter(
        settings,
        onboardingType,
        onboardingStarter,
        bankAccountSettings,
        res,
        browserLauncher);
  }
}
