/*
 * Builds EmoneyBrandSelectionCoordinator.Factory objects for Dagger from a money Formatter and a
 * Res, each taken from its Provider only when get() runs.
 */
package com.squareup.checkoutflow.emoney.brandselection;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmoneyBrandSelectionCoordinator_Factory_Factory implements Factory<EmoneyBrandSelectionCoordinator.Factory> {
  private final Provider<Formatter<Money>> formatterProvider;

  private final Provider<Res> resProvider;

  public EmoneyBrandSelectionCoordinator_Factory_Factory(
      Provider<Formatter<Money>> formatterProvider, Provider<Res> resProvider) {
    this.formatterProvider = formatterProvider;
    this.resProvider = resProvider;
  }

  /**
   * Asks both providers again on every call, so whether two results share a formatter or Res
   * depends on how those providers are scoped.
   */
  @Override
  public EmoneyBrandSelectionCoordinator.Factory get() {
    return newInstance(formatterProvider.get(), resProvider.get());
  }

  public static EmoneyBrandSelectionCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> formatterProvider, Provider<Res> resProvider) {
    return new EmoneyBrandSelectionCoordinator_Factory_Factory(formatterProvider, resProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the object directly, without the
   * providers.
   */
  public static EmoneyBrandSelectionCoordinator.Factory newInstance(
      Formatter<Money> formatter, Res res) {
    return new EmoneyBrandSelectionCoordinator.Factory(formatter, res);
  }
}
