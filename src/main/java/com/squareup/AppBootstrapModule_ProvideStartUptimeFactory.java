/*
 * Supplies the long returned by AppBootstrapModule's provideStartUptime to a Dagger graph, boxed
 * to Long in get.
 */
package com.squareup;

import dagger.internal.Factory;

public final class AppBootstrapModule_ProvideStartUptimeFactory implements Factory<Long> {
  private final AppBootstrapModule module;

  public AppBootstrapModule_ProvideStartUptimeFactory(AppBootstrapModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideStartUptime(module);
  }

  public static AppBootstrapModule_ProvideStartUptimeFactory create(AppBootstrapModule module) {
    return new AppBootstrapModule_ProvideStartUptimeFactory(module);
  }

  /**
   * Returns a primitive, so there is no null check; the module is asked again on each call.
   */
  public static long provideStartUptime(AppBootstrapModule instance) {
    return instance.provideStartUptime();
  }
}
