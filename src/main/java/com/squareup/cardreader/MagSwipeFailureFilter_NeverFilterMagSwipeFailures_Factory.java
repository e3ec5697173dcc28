/*
 * Dagger Factory for NeverFilterMagSwipeFailures. create() returns one shared factory, while get()
 * and newInstance() build a new filter on every call.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory
    implements Factory<MagSwipeFailureFilter.NeverFilterMagSwipeFailures> {
  @Override
  public MagSwipeFailureFilter.NeverFilterMagSwipeFailures get() {
    return newInstance();
  }

  public static MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MagSwipeFailureFilter.NeverFilterMagSwipeFailures newInstance() {
    return new MagSwipeFailureFilter.NeverFilterMagSwipeFailures();
  }

  /**
   * The JVM initializes this holder on its first access, so INSTANCE is created once and only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory INSTANCE =
        new MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory();
  }
}
