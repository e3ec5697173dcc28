/*
 * Supplies PayOtherTenderCoordinator.Factory to Dagger from a provider of the money formatter; get
 * resolves that provider on each call and wraps the result in a new factory, and newInstance does
 * the same from a formatter already in hand.
 */
package com.squareup.tenderpayment;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayOtherTenderCoordinator_Factory_Factory
    implements Factory<PayOtherTenderCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  public PayOtherTenderCoordinator_Factory_Factory(Provider<Formatter<Money>> moneyFormatterProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
  }

  @Override
  public PayOtherTenderCoordinator.Factory get() {
    // The formatter is fixed at this point and shared by every coordinator that factory builds.
    return new PayOtherTenderCoordinator.Factory(moneyFormatterProvider.get());
  }

  public static PayOtherTenderCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider) {
    return new PayOtherTenderCoordinator_Factory_Factory(moneyFormatterProvider);
  }

  public static PayOtherTenderCoordinator.Factory newInstance(Formatter<Money> moneyFormatter) {
    return new PayOtherTenderCoordinator.Factory(moneyFormatter);
  }
}
