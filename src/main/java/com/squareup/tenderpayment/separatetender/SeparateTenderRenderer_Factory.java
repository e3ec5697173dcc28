/*
 * Dagger factory for SeparateTenderRenderer, which has no dependencies; create() returns one
 * shared factory, but get() builds a new renderer each time.
 */
package com.squareup.tenderpayment.separatetender;

import dagger.internal.Factory;

public final class SeparateTenderRenderer_Factory implements Factory<SeparateTenderRenderer> {
  @Override public SeparateTenderRenderer get() {
    return newInstance();
  }

  public static SeparateTenderRenderer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeparateTenderRenderer newInstance() {
    return new SeparateTenderRenderer();
  }

  /**
   * The holder class makes the JVM create the shared factory lazily and thread-safely on the first
   * create() call.
   */
  private static final class InstanceHolder {
    private static final SeparateTenderRenderer_Factory INSTANCE = new SeparateTenderRenderer_Factory();
  }
}
