/*
 * Gives Dagger SplitTenderCustomEvenCoordinator.Factory objects built from a money formatter and a
 * resource accessor, both read from their providers only when get() is called.
 */
package com.squareup.tenderpayment;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplitTenderCustomEvenCoordinator_Factory_Factory implements Factory<SplitTenderCustomEvenCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  public SplitTenderCustomEvenCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
  }

  @Override
  public SplitTenderCustomEvenCoordinator.Factory get() {
    // Each call builds a new Factory and keeps no instance. Any sharing depends on how the
    // surrounding component scopes this binding.
    return newInstance(moneyFormatterProvider.get(), resProvider.get());
  }

  public static SplitTenderCustomEvenCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    return new SplitTenderCustomEvenCoordinator_Factory_Factory(moneyFormatterProvider, resProvider);
  }

  /**
   * Builds directly from values the caller already holds, in constructor order, with no providers
   * involved.
   */
  public static SplitTenderCustomEvenCoordinator.Factory newInstance(Formatter<Money> moneyFormatter,
      Res res) {
    return new SplitTenderCustomEvenCoordinator.Factory(moneyFormatter, res);
  }
}
