/*
 * Dagger factory that builds a BankAccountSettingsAnalytics from an Analytics provider. get()
 * resolves that provider on every call and hands the value to newInstance, so the provider's own
 * scope decides whether instances share one Analytics.
 */
package com.squareup.bankaccount;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BankAccountSettingsAnalytics_Factory implements Factory<BankAccountSettingsAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public BankAccountSettingsAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BankAccountSettingsAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static BankAccountSettingsAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new BankAccountSettingsAnalytics_Factory(analyticsProvider);
  }

  public static BankAccountSettingsAnalytics newInstance(Analytics analytics) {
    return new BankAccountSettingsAnalytics(analytics);
  }
}
