/*
 * Supplies EmoneyPaymentProcessingCoordinator.Factory objects to Dagger from a money Formatter, an
 * EmoneyDisplayRequestTextHelper and a Res. create() stores the three providers. get() resolves
 * all of them and passes the values to newInstance, which calls the coordinator factory's
 * constructor.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmoneyPaymentProcessingCoordinator_Factory_Factory implements Factory<EmoneyPaymentProcessingCoordinator.Factory> {
  private final Provider<Formatter<Money>> formatterProvider;

  private final Provider<EmoneyDisplayRequestTextHelper> helperProvider;

  private final Provider<Res> resProvider;

  public EmoneyPaymentProcessingCoordinator_Factory_Factory(
      Provider<Formatter<Money>> formatterProvider,
      Provider<EmoneyDisplayRequestTextHelper> helperProvider, Provider<Res> resProvider) {
    this.formatterProvider = formatterProvider;
    this.helperProvider = helperProvider;
    this.resProvider = resProvider;
  }

  /**
   * Resolution is lazy and repeated: no provider is touched until get() runs, and every call
   * resolves all three again and returns a new object.
   */
  @Override
  public EmoneyPaymentProcessingCoordinator.Factory get() {
    return newInstance(formatterProvider.get(), helperProvider.get(), resProvider.get());
  }

  public static EmoneyPaymentProcessingCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> formatterProvider,
      Provider<EmoneyDisplayRequestTextHelper> helperProvider, Provider<Res> resProvider) {
    return new EmoneyPaymentProcessingCoordinator_Factory_Factory(formatterProvider, helperProvider, resProvider);
  }

  /**
   * The parameter order formatter, helper, res must match the constructor, because the values are
   * passed by position.
   */
  public static EmoneyPaymentProcessingCoordinator.Factory newInstance(
      Formatter<Money> formatter, EmoneyDisplayRequestTextHelper helper, Res res) {
    return new EmoneyPaymentProcessingCoordinator.Factory(formatter, helper, res);
  }
}
