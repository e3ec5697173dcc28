/*
 * Supplies NoOpItemSelectScreenTutorialRunner instances through dagger's Factory interface. Every
 * get() builds a new runner, and create() returns a single shared factory from a lazily
 * initialized holder class.
 */
package com.squareup.register.tutorial;

import dagger.internal.Factory;

public final class NoOpItemSelectScreenTutorialRunner_Factory
    implements Factory<NoOpItemSelectScreenTutorialRunner> {
  @Override
  public NoOpItemSelectScreenTutorialRunner get() {
    return newInstance();
  }

  public static NoOpItemSelectScreenTutorialRunner_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpItemSelectScreenTutorialRunner newInstance() {
    return new NoOpItemSelectScreenTutorialRunner();
  }

  private static final class InstanceHolder {
    private static final NoOpItemSelectScreenTutorialRunner_Factory INSTANCE =
        new NoOpItemSelectScreenTutorialRunner_Factory();
  }
}
