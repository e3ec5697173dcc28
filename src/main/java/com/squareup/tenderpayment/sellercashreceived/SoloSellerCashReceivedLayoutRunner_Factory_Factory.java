/*
 * A Dagger Factory for the runner's nested Factory. get and newInstance each build a new
 * SoloSellerCashReceivedLayoutRunner.Factory from a money formatter and Res, and get resolves both
 * providers on every call.
 */
package com.squareup.tenderpayment.sellercashreceived;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoloSellerCashReceivedLayoutRunner_Factory_Factory implements Factory<SoloSellerCashReceivedLayoutRunner.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  public SoloSellerCashReceivedLayoutRunner_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
  }

  /**
   * Only the nested Factory is made here; a runner itself comes later, from Factory.create with a
   * view.
   */
  @Override
  public SoloSellerCashReceivedLayoutRunner.Factory get() {
    return new SoloSellerCashReceivedLayoutRunner.Factory(moneyFormatterProvider.get(), resProvider.get());
  }

  public static SoloSellerCashReceivedLayoutRunner_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    return new SoloSellerCashReceivedLayoutRunner_Factory_Factory(moneyFormatterProvider, resProvider);
  }

  /**
   * For callers that already hold both dependencies; nothing is cached.
   */
  public static SoloSellerCashReceivedLayoutRunner.Factory newInstance(Formatter<Money> moneyFormatter,
      Res res) {
    return new SoloSellerCashReceivedLayoutRunner.Factory(moneyFormatter, res);
  }
}
