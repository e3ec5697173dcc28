/*
 * Dependency injection factory for EmployeeManagementSettings. It stores ten providers and, on
 * each get(), resolves every one of them and constructs a new settings object. Because that
 * constructor reads local settings, reads account status and may log analytics, those effects
 * happen on every get() call. create() builds the factory, and newInstance() builds the settings
 * directly from resolved values.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.analytics.Analytics;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.passcode.GuestModeDefault;
import com.squareup.settings.server.passcode.PasscodeEmployeeManagementDefault;
import com.squareup.settings.server.passcode.TransactionLockModeDefault;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached, so each get() returns a separate EmployeeManagementSettings with its own
 * in-memory caches.
 */
public final class EmployeeManagementSettings_Factory implements Factory<EmployeeManagementSettings> {
  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusProvider> accountStatusProviderProvider;

  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  /**
   * The three LocalSetting<Boolean> providers have the same type and are told apart only by their
   * position in the argument list, so reordering them still compiles but wires the wrong local
   * setting.
   */
  private final Provider<LocalSetting<Boolean>> passcodeEmployeeManagementEnabledSettingProvider;

  private final Provider<LocalSetting<Boolean>> timecardEnabledSettingProvider;

  private final Provider<LocalSetting<Boolean>> transactionLockModeEnabledSettingProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TransactionLockModeDefault> transactionLockModeDefaultProvider;

  private final Provider<PasscodeEmployeeManagementDefault> passcodeEmployeeManagementDefaultProvider;

  private final Provider<GuestModeDefault> guestModeDefaultProvider;

  /**
   * Only stores the providers; no dependency is requested here.
   */
  public EmployeeManagementSettings_Factory(
      Provider<Features> featuresProvider,
      Provider<AccountStatusProvider> accountStatusProviderProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<LocalSetting<Boolean>> passcodeEmployeeManagementEnabledSettingProvider,
      Provider<LocalSetting<Boolean>> timecardEnabledSettingProvider,
      Provider<LocalSetting<Boolean>> transactionLockModeEnabledSettingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TransactionLockModeDefault> transactionLockModeDefaultProvider,
      Provider<PasscodeEmployeeManagementDefault> passcodeEmployeeManagementDefaultProvider,
      Provider<GuestModeDefault> guestModeDefaultProvider) {
    this.featuresProvider = featuresProvider;
    this.accountStatusProviderProvider = accountStatusProviderProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.passcodeEmployeeManagementEnabledSettingProvider = passcodeEmployeeManagementEnabledSettingProvider;
    this.timecardEnabledSettingProvider = timecardEnabledSettingProvider;
    this.transactionLockModeEnabledSettingProvider = transactionLockModeEnabledSettingProvider;
    this.analyticsProvider = analyticsProvider;
    this.transactionLockModeDefaultProvider = transactionLockModeDefaultProvider;
    this.passcodeEmployeeManagementDefaultProvider = passcodeEmployeeManagementDefaultProvider;
    this.guestModeDefaultProvider = guestModeDefaultProvider;
  }

  @Override
  public EmployeeManagementSettings get() {
    // Every provider is resolved eagerly and in argument order, so all ten dependencies must be
    // available before the settings object is built.
    return newInstance(
        featuresProvider.get(),
        accountStatusProviderProvider.get(),
        accountStatusSettingsProvider.get(),
        passcodeEmployeeManagementEnabledSettingProvider.get(),
        timecardEnabledSettingProvider.get(),
        transactionLockModeEnabledSettingProvider.get(),
        analyticsProvider.get(),
        transactionLockModeDefaultProvider.get(),
        passcodeEmployeeManagementDefaultProvider.get(),
        guestModeDefaultProvider.get());
  }

  /**
   * Static entry point matching the constructor's argument order.
   */
  public static EmployeeManagementSettings_Factory create(
      Provider<Features> featuresProvider,
      Provider<AccountStatusProvider> accountStatusProviderProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<LocalSetting<Boolean>> passcodeEmployeeManagementEnabledSettingProvider,
      Provider<LocalSetting<Boolean>> timecardEnabledSettingProvider,
      Provider<LocalSetting<Boolean>> transactionLockModeEnabledSettingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TransactionLockModeDefault> transactionLockModeDefaultProvider,
      Provider<PasscodeEmployeeManagementDefault> passcodeEmployeeManagementDefaultProvider,
      Provider<GuestModeDefault> guestModeDefaultProvider) {
    return new EmployeeManagementSettings_Factory(
        featuresProvider,
        accountStatusProviderProvider,
        accountStatusSettingsProvider,
        passcodeEmployeeManagementEnabledSettingProvider,
        timecardEnabledSettingProvider,
        transactionLockModeEnabledSettingProvider,
        analyticsProvider,
        transactionLockModeDefaultProvider,
        passcodeEmployeeManagementDefaultProvider,
        guestModeDefaultProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order; the three
   * LocalSetting<Boolean> values must match the passcode, timecard and transaction lock positions.
   */
  public static EmployeeManagementSettings newInstance(
      Features features,
      AccountStatusProvider accountStatusProvider,
      AccountStatusSettings accountStatusSettings,
      LocalSetting<Boolean> passcodeEmployeeManagementEnabledSetting,
      LocalSetting<Boolean> timecardEnabledSetting,
      LocalSetting<Boolean> transactionLockModeEnabledSetting,
      Analytics analytics,
      TransactionLockModeDefault transactionLockModeDefault,
      PasscodeEmployeeManagementDefault passcodeEmployeeManagementDefault,
      GuestModeDefault guestModeDefault) {
    return new EmployeeManagementSettings(
        features,
        accountStatusProvider,
        accountStatusSettings,
        passcodeEmployeeManagementEnabledSetting,
        timecardEnabledSetting,
        transactionLockModeEnabledSetting,
        analytics,
        transactionLockModeDefault,
        passcodeEmployeeManagementDefault,
        guestModeDefault);
  }
}
