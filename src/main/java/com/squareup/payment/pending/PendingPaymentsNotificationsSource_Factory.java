/*
 * Builds PendingPaymentsNotificationsSource objects through Dagger's Factory interface by holding
 * one Provider for each of the source's four constructor arguments. The constructor and create
 * only store the providers. get asks every provider for a value at call time and passes the
 * results to newInstance, which calls the source's constructor directly.
 */
package com.squareup.payment.pending;

import com.squareup.notificationcenterdata.logging.LocalNotificationAnalytics;
import com.squareup.time.CurrentTime;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingPaymentsNotificationsSource_Factory implements Factory<PendingPaymentsNotificationsSource> {
  /**
   * The four providers are assigned once in the constructor and never changed, and they are the
   * factory's only state.
   */
  private final Provider<Res> resProvider;

  private final Provider<PendingTransactionsStore> pendingTransactionsStoreProvider;

  private final Provider<CurrentTime> currentTimeProvider;

  private final Provider<LocalNotificationAnalytics> localNotificationAnalyticsProvider;

  public PendingPaymentsNotificationsSource_Factory(Provider<Res> resProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<CurrentTime> currentTimeProvider,
      Provider<LocalNotificationAnalytics> localNotificationAnalyticsProvider) {
    this.resProvider = resProvider;
    this.pendingTransactionsStoreProvider = pendingTransactionsStoreProvider;
    this.currentTimeProvider = currentTimeProvider;
    this.localNotificationAnalyticsProvider = localNotificationAnalyticsProvider;
  }

  @Override
  public PendingPaymentsNotificationsSource get() {
    // Every call asks all four providers again and builds a new source, so this method caches
    // nothing. Whether the arguments are shared between calls is up to the providers.
    return newInstance(resProvider.get(), pendingTransactionsStoreProvider.get(), currentTimeProvider.get(), localNotificationAnalyticsProvider.get());
  }

  public static PendingPaymentsNotificationsSource_Factory create(Provider<Res> resProvider,
      Provider<PendingTransactionsStore> pendingTransactionsStoreProvider,
      Provider<CurrentTime> currentTimeProvider,
      Provider<LocalNotificationAnalytics> localNotificationAnalyticsProvider) {
    return new PendingPaymentsNotificationsSource_Factory(resProvider, pendingTransactionsStoreProvider, currentTimeProvider, localNotificationAnalyticsProvider);
  }

  /**
   * Callers that already hold the four dependencies can use this directly and skip the providers
   * altogether.
   */
  public static PendingPaymentsNotificationsSource newInstance(Res res,
      PendingTransactionsStore pendingTransactionsStore, CurrentTime currentTime,
      LocalNotificationAnalytics localNotificationAnalytics) {
    return new PendingPaymentsNotificationsSource(res, pendingTransactionsStore, currentTime, localNotificationAnalytics);
  }
}
