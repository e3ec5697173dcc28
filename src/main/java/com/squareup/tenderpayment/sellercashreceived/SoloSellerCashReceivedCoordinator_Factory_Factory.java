/*
 * Supplies the coordinator's nested Factory class rather than the coordinator itself, building it
 * from a Money formatter and a resource accessor. Each get() resolves both providers and returns a
 * new SoloSellerCashReceivedCoordinator.Factory. That nested factory holds whatever formatter and
 * Res the providers returned at that call.
 */
package com.squareup.tenderpayment.sellercashreceived;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoloSellerCashReceivedCoordinator_Factory_Factory implements Factory<SoloSellerCashReceivedCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  public SoloSellerCashReceivedCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
  }

  @Override
  public SoloSellerCashReceivedCoordinator.Factory get() {
    return new SoloSellerCashReceivedCoordinator.Factory(moneyFormatterProvider.get(), resProvider.get());
  }

  public static SoloSellerCashReceivedCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    return new SoloSellerCashReceivedCoordinator_Factory_Factory(moneyFormatterProvider, resProvider);
  }

  /**
   * Builds the nested factory directly from values and bypasses both providers. The formatter
   * comes first and Res second, the same order get() uses.
   */
  public static SoloSellerCashReceivedCoordinator.Factory newInstance(Formatter<Money> moneyFormatter,
      Res res) {
    return new SoloSellerCashReceivedCoordinator.Factory(moneyFormatter, res);
  }
}
