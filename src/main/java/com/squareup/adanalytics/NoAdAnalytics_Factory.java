/*
 * Dagger factory for NoAdAnalytics: each get() returns a new instance, while create() returns one
 * shared factory.
 */
package com.squareup.adanalytics;

import dagger.internal.Factory;

public final class NoAdAnalytics_Factory implements Factory<NoAdAnalytics> {
  @Override
  public NoAdAnalytics get() {
    return newInstance();
  }

  public static NoAdAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoAdAnalytics newInstance() {
    return new NoAdAnalytics();
  }

  /**
   * Loaded on first use, so create() builds the shared factory once.
   */
  private static final class InstanceHolder {
    private static final NoAdAnalytics_Factory INSTANCE = new NoAdAnalytics_Factory();
  }
}
