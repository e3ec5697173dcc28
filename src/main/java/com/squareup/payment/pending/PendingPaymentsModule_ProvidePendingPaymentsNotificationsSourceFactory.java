/*
 * Supplies a set of NotificationsSource values by delegating to
 * PendingPaymentsModule.providePendingPaymentsNotificationsSource. It passes in a
 * PendingPaymentsNotificationsSource and the Features settings. A null from the module method
 * becomes a NullPointerException carrying a fixed message, so callers of get never receive null.
 */
package com.squareup.payment.pending;

import com.squareup.notificationcenterdata.NotificationsSource;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PendingPaymentsModule_ProvidePendingPaymentsNotificationsSourceFactory
    implements Factory<Set<NotificationsSource>> {
  private final Provider<PendingPaymentsNotificationsSource>
      pendingPaymentsNotificationsSourceProvider;

  private final Provider<Features> featuresProvider;

  public PendingPaymentsModule_ProvidePendingPaymentsNotificationsSourceFactory(
      Provider<PendingPaymentsNotificationsSource> pendingPaymentsNotificationsSourceProvider,
      Provider<Features> featuresProvider) {
    this.pendingPaymentsNotificationsSourceProvider = pendingPaymentsNotificationsSourceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public Set<NotificationsSource> get() {
    // Both providers are read on every call, and the module method is called again each time.
    return providePendingPaymentsNotificationsSource(pendingPaymentsNotificationsSourceProvider.get(), featuresProvider.get());
  }

  public static PendingPaymentsModule_ProvidePendingPaymentsNotificationsSourceFactory create(
      Provider<PendingPaymentsNotificationsSource> pendingPaymentsNotificationsSourceProvider,
      Provider<Features> featuresProvider) {
    return new PendingPaymentsModule_ProvidePendingPaymentsNotificationsSourceFactory(pendingPaymentsNotificationsSourceProvider, featuresProvider);
  }

  public static Set<NotificationsSource> providePendingPaymentsNotificationsSource(
      PendingPaymentsNotificationsSource pendingPaymentsNotificationsSource, Features features) {
    // An empty set passes this check; only a null result is rejected, with the message given here.
    return Preconditions.checkNotNull(PendingPaymentsModule.providePendingPaymentsNotificationsSource(pendingPaymentsNotificationsSource, features), "Cannot return null from a non-@Nullable @Provides method");
  }
}
