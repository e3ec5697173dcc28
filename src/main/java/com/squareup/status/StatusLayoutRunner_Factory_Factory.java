package com.squareup.status;

import dagger.internal.Factory;

/**
 * Builds a new Factory on every get(); scoping, if any, belongs to the component.
 */
public final class StatusLayoutRunner_Factory_Factory implements Factory<StatusLayoutRunner.Factory> {
  private static final StatusLayoutRunner_Factory_Factory INSTANCE = new StatusLayoutRunner_Factory_Factory();

  @Override
  public StatusLayoutRunner.Factory get() {
    return newInstance();
  }

  public static StatusLayoutRunner_Factory_Factory create() {
    return INSTANCE;
  }

  public static StatusLayoutRunner.Factory newInstance() {
    return new StatusLayoutRunner.Factory();
  }
}
