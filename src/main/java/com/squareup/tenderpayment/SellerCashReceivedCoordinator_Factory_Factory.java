/*
 * Supplies SellerCashReceivedCoordinator.Factory objects to Dagger. It holds three providers, and
 * each get() call takes a money formatter, a resource accessor and a main-thread handle from them,
 * then passes all three to the Factory constructor through newInstance.
 */
package com.squareup.tenderpayment;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.MainThread;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellerCashReceivedCoordinator_Factory_Factory implements Factory<SellerCashReceivedCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  private final Provider<MainThread> mainThreadProvider;

  public SellerCashReceivedCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public SellerCashReceivedCoordinator.Factory get() {
    // The providers are read here, when a Factory is requested, and not at construction. Each call
    // therefore builds a new Factory from whatever the providers return at that moment.
    return newInstance(moneyFormatterProvider.get(), resProvider.get(), mainThreadProvider.get());
  }

  public static SellerCashReceivedCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider,
      Provider<MainThread> mainThreadProvider) {
    return new SellerCashReceivedCoordinator_Factory_Factory(moneyFormatterProvider, resProvider, mainThreadProvider);
  }

  /**
   * The argument order must match the Factory constructor. Callers that already hold the three
   * values can use this method without any providers.
   */
  public static SellerCashReceivedCoordinator.Factory newInstance(
      Formatter<Money> moneyFormatter, Res res, MainThread mainThread) {
    return new SellerCashReceivedCoordinator.Factory(moneyFormatter, res, mainThread);
  }
}
