/*
 * Dagger factory for SelectTenderCoordinator.Factory: get() reads a money formatter and a Res from
 * their providers and builds a new Factory on each call. newInstance does the same from plain
 * values, and create wraps the two providers.
 */
package com.squareup.checkoutflow.selecttender;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectTenderCoordinator_Factory_Factory implements Factory<SelectTenderCoordinator.Factory> {
  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<Res> resProvider;

  public SelectTenderCoordinator_Factory_Factory(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.resProvider = resProvider;
  }

  @Override
  public SelectTenderCoordinator.Factory get() {
    // Both providers are read on every call, so each Factory gets whatever formatter and resources
    // the graph supplies at that moment.
    return new SelectTenderCoordinator.Factory(moneyFormatterProvider.get(), resProvider.get());
  }

  public static SelectTenderCoordinator_Factory_Factory create(
      Provider<Formatter<Money>> moneyFormatterProvider, Provider<Res> resProvider) {
    return new SelectTenderCoordinator_Factory_Factory(moneyFormatterProvider, resProvider);
  }

  public static SelectTenderCoordinator.Factory newInstance(Formatter<Money> moneyFormatter,
      Res res) {
    return new SelectTenderCoordinator.Factory(moneyFormatter, res);
  }
}
