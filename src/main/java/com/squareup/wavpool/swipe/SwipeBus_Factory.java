/*
 * Dagger factory for SwipeBus. Each get() builds a new SwipeBus, while create() always hands back
 * one shared factory.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;

public final class SwipeBus_Factory implements Factory<SwipeBus> {
  @Override
  public SwipeBus get() {
    return newInstance();
  }

  public static SwipeBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwipeBus newInstance() {
    return new SwipeBus();
  }

  /**
   * The holder class builds the single factory on first use.
   */
  private static final class InstanceHolder {
    private static final SwipeBus_Factory INSTANCE = new SwipeBus_Factory();
  }
}
