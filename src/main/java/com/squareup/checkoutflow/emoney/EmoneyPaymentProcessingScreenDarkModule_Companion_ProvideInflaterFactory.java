/*
 * Supplies the InflaterDelegate declared by the companion object of
 * EmoneyPaymentProcessingScreenDarkModule, keeping the companion instance it was created with and
 * delegating to it on each get.
 */
package com.squareup.checkoutflow.emoney;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shadow.com.squareup.workflow.InflaterDelegate;

public final class EmoneyPaymentProcessingScreenDarkModule_Companion_ProvideInflaterFactory
    implements Factory<InflaterDelegate> {
  private final EmoneyPaymentProcessingScreenDarkModule.Companion module;

  public EmoneyPaymentProcessingScreenDarkModule_Companion_ProvideInflaterFactory(
      EmoneyPaymentProcessingScreenDarkModule.Companion module) {
    this.module = module;
  }

  @Override
  public InflaterDelegate get() {
    return provideInflater(module);
  }

  public static EmoneyPaymentProcessingScreenDarkModule_Companion_ProvideInflaterFactory create(
      EmoneyPaymentProcessingScreenDarkModule.Companion module) {
    return new EmoneyPaymentProcessingScreenDarkModule_Companion_ProvideInflaterFactory(module);
  }

  /**
   * A null result from the companion's provideInflater is rejected by checkNotNull, which throws a
   * NullPointerException with the given message instead of letting null reach the places that
   * inject it.
   */
  public static InflaterDelegate provideInflater(
      EmoneyPaymentProcessingScreenDarkModule.Companion instance) {
    return Preconditions.checkNotNull(instance.provideInflater(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
