/*
 * Supplies RefundCardPresenceCoordinator.Factory instances to Dagger by building a new Factory
 * from the Res and money Formatter providers on every get call; create wraps the two providers,
 * and newInstance builds a Factory directly from values that are already resolved.
 */
package com.squareup.activity.refund;

import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundCardPresenceCoordinator_Factory_Factory
    implements Factory<RefundCardPresenceCoordinator.Factory> {
  private final Provider<Res> resProvider;

  private final Provider<Formatter<Money>> formatterProvider;

  public RefundCardPresenceCoordinator_Factory_Factory(
      Provider<Res> resProvider, Provider<Formatter<Money>> formatterProvider) {
    this.resProvider = resProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public RefundCardPresenceCoordinator.Factory get() {
    // Both providers are resolved on every get call, so each returned Factory holds whatever Res
    // and Formatter the providers give at that moment.
    return newInstance(resProvider.get(), formatterProvider.get());
  }

  public static RefundCardPresenceCoordinator_Factory_Factory create(
      Provider<Res> resProvider, Provider<Formatter<Money>> formatterProvider) {
    return new RefundCardPresenceCoordinator_Factory_Factory(resProvider, formatterProvider);
  }

  public static RefundCardPresenceCoordinator.Factory newInstance(
      Res res, Formatter<Money> formatter) {
    return new RefundCardPresenceCoordinator.Factory(res, formatter);
  }
}
