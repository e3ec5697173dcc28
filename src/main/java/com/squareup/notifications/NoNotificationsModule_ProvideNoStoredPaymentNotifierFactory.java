/*
 * Supplies NoNotificationsModule's StoredPaymentNotifier, whose show and hide calls do nothing:
 * get() and the static method both reach the module, and the static method checks the result for
 * null.
 */
package com.squareup.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoNotificationsModule.provideNoStoredPaymentNotifier on every get(); scoping, if any, belongs to the component.
 */
public final class NoNotificationsModule_ProvideNoStoredPaymentNotifierFactory implements Factory<StoredPaymentNotifier> {
  @Override
  public StoredPaymentNotifier get() {
    return provideNoStoredPaymentNotifier();
  }

  public static NoNotificationsModule_ProvideNoStoredPaymentNotifierFactory create() {
    // Returns the same instance each time; the nested holder class delays building it until the
    // first call.
    return InstanceHolder.INSTANCE;
  }

  public static StoredPaymentNotifier provideNoStoredPaymentNotifier() {
    // Fails fast with this message when the module returns null.
    return Preconditions.checkNotNull(NoNotificationsModule.provideNoStoredPaymentNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoNotificationsModule_ProvideNoStoredPaymentNotifierFactory INSTANCE = new NoNotificationsModule_ProvideNoStoredPaymentNotifierFactory();
  }
}
