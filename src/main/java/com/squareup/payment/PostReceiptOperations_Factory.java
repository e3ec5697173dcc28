/*
 * Builds PostReceiptOperations by taking its six dependencies from injected providers, each of
 * which is read anew on every get(). create() wraps a set of providers in a factory. newInstance()
 * calls the constructor directly with ready-made values, and get() uses it after resolving each
 * provider, so there is one construction path. The factory itself holds no PostReceiptOperations
 * instance, so any reuse depends on the providers it was given.
 */
package com.squareup.payment;

import com.squareup.adanalytics.AdAnalytics;
import com.squareup.analytics.Analytics;
import com.squareup.register.tutorial.TutorialApi;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tutorialv2.TutorialCore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostReceiptOperations_Factory implements Factory<PostReceiptOperations> {
  /**
   * The six providers are stored unresolved, and none is read until get() runs.
   */
  private final Provider<Transaction> transactionProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<TutorialApi> tutorialApiProvider;
  private final Provider<TutorialCore> tutorialCoreProvider;
  private final Provider<AdAnalytics> adAnalyticsProvider;
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;

  public PostReceiptOperations_Factory(
      Provider<Transaction> transactionProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TutorialApi> tutorialApiProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<AdAnalytics> adAnalyticsProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    this.transactionProvider = transactionProvider;
    this.analyticsProvider = analyticsProvider;
    this.tutorialApiProvider = tutorialApiProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.adAnalyticsProvider = adAnalyticsProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
  }

  @Override
  public PostReceiptOperations get() {
    // The arguments are resolved in constructor order: transaction, analytics, tutorialApi,
    // tutorialCore, adAnalytics, then accountStatusSettings.
    return newInstance(transactionProvider.get(), analyticsProvider.get(), tutorialApiProvider.get(), tutorialCoreProvider.get(), adAnalyticsProvider.get(), accountStatusSettingsProvider.get());
  }

  public static PostReceiptOperations_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TutorialApi> tutorialApiProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<AdAnalytics> adAnalyticsProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider) {
    // Only wraps the providers, without calling any of them.
    return new PostReceiptOperations_Factory(transactionProvider, analyticsProvider, tutorialApiProvider, tutorialCoreProvider, adAnalyticsProvider, accountStatusSettingsProvider);
  }

  public static PostReceiptOperations newInstance(Transaction transaction, Analytics analytics, TutorialApi tutorialApi, TutorialCore tutorialCore, AdAnalytics adAnalytics, AccountStatusSettings accountStatusSettings) {
    // Passes the values straight to the constructor with no null checks, so a null dependency
    // surfaces only when PostReceiptOperations uses it.
    return new PostReceiptOperations(transaction, analytics, tutorialApi, tutorialCore, adAnalytics, accountStatusSettings);
  }
}
