/*
 * Supplies AutoVoid instances for dependency injection: create stores four providers, and get
 * resolves each one and hands the results to newInstance, which calls the AutoVoid constructor
 * directly.
 */
package com.squareup.payment;

import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.log.OhSnapLogger;
import com.squareup.notifications.AutoVoidNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoVoid_Factory implements Factory<AutoVoid> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  /**
   * This provider and danglingMiryoProvider have the same type, so only their position tells them
   * apart; this one fills the regular dangling-auth slot.
   */
  private final Provider<DanglingAuth> danglingAuthProvider;

  private final Provider<AutoVoidNotifier> autoVoidNotifierProvider;

  /**
   * Fills AutoVoid's Miryo slot. Swapping the two DanglingAuth arguments anywhere in this class
   * would still compile but would mix up which record gets voided and which only gets cleared.
   */
  private final Provider<DanglingAuth> danglingMiryoProvider;

  public AutoVoid_Factory(Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<DanglingAuth> danglingAuthProvider,
      Provider<AutoVoidNotifier> autoVoidNotifierProvider,
      Provider<DanglingAuth> danglingMiryoProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.danglingAuthProvider = danglingAuthProvider;
    this.autoVoidNotifierProvider = autoVoidNotifierProvider;
    this.danglingMiryoProvider = danglingMiryoProvider;
  }

  @Override
  public AutoVoid get() {
    // Resolves every provider on each call and returns a new AutoVoid.
    return newInstance(ohSnapLoggerProvider.get(),
        danglingAuthProvider.get(),
        autoVoidNotifierProvider.get(),
        danglingMiryoProvider.get());
  }

  public static AutoVoid_Factory create(Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<DanglingAuth> danglingAuthProvider,
      Provider<AutoVoidNotifier> autoVoidNotifierProvider,
      Provider<DanglingAuth> danglingMiryoProvider) {
    return new AutoVoid_Factory(ohSnapLoggerProvider,
        danglingAuthProvider,
        autoVoidNotifierProvider,
        danglingMiryoProvider);
  }

  public static AutoVoid newInstance(OhSnapLogger ohSnapLogger, DanglingAuth danglingAuth,
      AutoVoidNotifier autoVoidNotifier, DanglingAuth danglingMiryo) {
    return new AutoVoid(ohSnapLogger, danglingAuth, autoVoidNotifier, danglingMiryo);
  }
}
