/*
 * Supplies ProgressAndFailureRxGlue.Factory instances for injection: get() fetches a BadBus from
 * the held provider and hands it to newInstance, which calls the Factory constructor, so each
 * get() call builds a new Factory.
 */
package com.squareup.caller;

import com.squareup.badbus.BadBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressAndFailureRxGlue_Factory_Factory
    implements Factory<ProgressAndFailureRxGlue.Factory> {
  private final Provider<BadBus> badBusProvider;

  public ProgressAndFailureRxGlue_Factory_Factory(Provider<BadBus> badBusProvider) {
    this.badBusProvider = badBusProvider;
  }

  @Override
  public ProgressAndFailureRxGlue.Factory get() {
    // The BadBus is fetched here, on each get(), rather than when this factory is constructed.
    return newInstance(badBusProvider.get());
  }

  public static ProgressAndFailureRxGlue_Factory_Factory create(Provider<BadBus> badBusProvider) {
    return new ProgressAndFailureRxGlue_Factory_Factory(badBusProvider);
  }

  public static ProgressAndFailureRxGlue.Factory newInstance(BadBus badBus) {
    return new ProgressAndFailureRxGlue.Factory(badBus);
  }
}
