/*
 * Dagger factory for the nested SeparateCustomEvenCoordinator.Factory class, which is why the name
 * ends in _Factory_Factory. It keeps providers for a Money formatter and a Res; get() resolves
 * both and passes them to newInstance, which calls the nested Factory's constructor.
 */
package com.squareup.tenderpayment.separatetender;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeparateCustomEvenCoordinator_Factory_Factory implements Factory<SeparateCustomEvenCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  public SeparateCustomEvenCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
  }

  /**
   * Returns a new coordinator factory on each call, with the formatter and resources read from the
   * providers at that moment.
   */
  @Override public SeparateCustomEvenCoordinator.Factory get() {
    return newInstance(moneyFormatterProvider.get(), resProvider.get());
  }

  public static SeparateCustomEvenCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    return new SeparateCustomEvenCoordinator_Factory_Factory(moneyFormatterProvider, resProvider);
  }

  public static SeparateCustomEvenCoordinator.Factory newInstance(
      Formatter<Money> moneyFormatter, Res res) {
    return new SeparateCustomEvenCoordinator.Factory(moneyFormatter, res);
  }
}
