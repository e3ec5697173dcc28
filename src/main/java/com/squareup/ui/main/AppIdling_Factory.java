/*
 * Supplies AppIdling objects, which need no dependencies. create returns one shared factory
 * instance, while each get() still builds a new AppIdling.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class AppIdling_Factory implements Factory<AppIdling> {
  private static final AppIdling_Factory INSTANCE = new AppIdling_Factory();

  @Override
  public AppIdling get() {
    return newInstance();
  }

  public static AppIdling_Factory create() {
    return INSTANCE;
  }

  public static AppIdling newInstance() {
    return new AppIdling();
  }
}
