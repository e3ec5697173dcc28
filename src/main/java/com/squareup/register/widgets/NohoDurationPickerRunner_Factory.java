/*
 * Dagger factory for NohoDurationPickerRunner: it holds one Flow provider, and on each call get
 * fetches a Flow and builds a new runner through newInstance, while create only wraps the
 * provider.
 */
package com.squareup.register.widgets;

import shadow.flow.Flow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NohoDurationPickerRunner_Factory implements Factory<NohoDurationPickerRunner> {
  private final Provider<Flow> flowProvider;

  public NohoDurationPickerRunner_Factory(Provider<Flow> flowProvider) {
    this.flowProvider = flowProvider;
  }

  @Override
  public NohoDurationPickerRunner get() {
    return newInstance(flowProvider.get());
  }

  public static NohoDurationPickerRunner_Factory create(Provider<Flow> flowProvider) {
    return new NohoDurationPickerRunner_Factory(flowProvider);
  }

  public static NohoDurationPickerRunner newInstance(Flow flow) {
    return new NohoDurationPickerRunner(flow);
  }
}
