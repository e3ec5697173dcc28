package com.squareup.separatedprintouts.api;

import dagger.internal.Factory;

/**
 * Builds a new NoSeparatedPrintoutsWorkflow on every get(); scoping, if any, belongs to the component.
 */
public final class NoSeparatedPrintoutsWorkflow_Factory implements Factory<NoSeparatedPrintoutsWorkflow> {
  private static final NoSeparatedPrintoutsWorkflow_Factory INSTANCE = new NoSeparatedPrintoutsWorkflow_Factory();

  @Override
  public NoSeparatedPrintoutsWorkflow get() {
    return newInstance();
  }

  public static NoSeparatedPrintoutsWorkflow_Factory create() {
    return INSTANCE;
  }

  public static NoSeparatedPrintoutsWorkflow newInstance() {
    return new NoSeparatedPrintoutsWorkflow();
  }
}
