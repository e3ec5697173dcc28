/*
 * Supplies StatusBarHelper objects to Dagger; since the helper takes no arguments, create hands
 * out one shared factory, while each get still builds a new helper.
 */
package com.squareup.ui;

import dagger.internal.Factory;

public final class StatusBarHelper_Factory implements Factory<StatusBarHelper> {
  @Override
  public StatusBarHelper get() {
    return newInstance();
  }

  public static StatusBarHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StatusBarHelper newInstance() {
    return new StatusBarHelper();
  }

  /**
   * The holder class makes the shared factory on the first create call only.
   */
  private static final class InstanceHolder {
    private static final StatusBarHelper_Factory INSTANCE = new StatusBarHelper_Factory();
  }
}
