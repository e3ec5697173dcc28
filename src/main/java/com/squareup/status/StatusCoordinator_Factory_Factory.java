/*
 * Supplies StatusCoordinator.Factory objects to Dagger, which need no dependencies; create hands
 * out one shared factory from a holder class, and get and newInstance both construct a new
 * StatusCoordinator.Factory on each call.
 */
package com.squareup.status;

import dagger.internal.Factory;

public final class StatusCoordinator_Factory_Factory implements Factory<StatusCoordinator.Factory> {
  @Override
  public StatusCoordinator.Factory get() {
    return new StatusCoordinator.Factory();
  }

  public static StatusCoordinator_Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StatusCoordinator.Factory newInstance() {
    return new StatusCoordinator.Factory();
  }

  private static final class InstanceHolder {
    private static final StatusCoordinator_Factory_Factory INSTANCE =
        new StatusCoordinator_Factory_Factory();
  }
}
