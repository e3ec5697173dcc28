/*
 * Dagger factory for NohoDatePickerRunner: each get fetches a Flow from the provider and passes it
 * to newInstance, so every call yields a new runner bound to that Flow.
 */
package com.squareup.register.widgets;

import shadow.flow.Flow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NohoDatePickerRunner_Factory implements Factory<NohoDatePickerRunner> {
  private final Provider<Flow> flowProvider;

  public NohoDatePickerRunner_Factory(Provider<Flow> flowProvider) {
    this.flowProvider = flowProvider;
  }

  @Override
  public NohoDatePickerRunner get() {
    return newInstance(flowProvider.get());
  }

  public static NohoDatePickerRunner_Factory create(Provider<Flow> flowProvider) {
    return new NohoDatePickerRunner_Factory(flowProvider);
  }

  public static NohoDatePickerRunner newInstance(Flow flow) {
    return new NohoDatePickerRunner(flow);
  }
}
