/*
 * Supplies a Long preference built by QueueRootModule from the shared RxSharedPreferences. The
 * preferences object is resolved only when get() runs, and each call asks the module again.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideLastEmptyStoredPaymentLoggedAtFactory implements Factory<Preference<Long>> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  public QueueRootModule_ProvideLastEmptyStoredPaymentLoggedAtFactory(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
  }

  @Override
  public Preference<Long> get() {
    return provideLastEmptyStoredPaymentLoggedAt(rxSharedPreferencesProvider.get());
  }

  /**
   * Keeps the provider unresolved; create() itself touches no preferences.
   */
  public static QueueRootModule_ProvideLastEmptyStoredPaymentLoggedAtFactory create(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    return new QueueRootModule_ProvideLastEmptyStoredPaymentLoggedAtFactory(rxSharedPreferencesProvider);
  }

  public static Preference<Long> provideLastEmptyStoredPaymentLoggedAt(RxSharedPreferences rxSharedPreferences) {
    // Throws a NullPointerException with this message if the module returns null, so callers
    // always receive a preference.
    return Preconditions.checkNotNull(QueueRootModule.provideLastEmptyStoredPaymentLoggedAt(rxSharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
