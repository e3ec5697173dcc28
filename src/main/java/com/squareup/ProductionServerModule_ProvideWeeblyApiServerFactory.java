/*
 * Dagger factory for the Weebly-qualified Server. It needs no inputs, so the single instance held
 * by InstanceHolder serves every create() call.
 */
package com.squareup;

import com.squareup.http.Server;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionServerModule_ProvideWeeblyApiServerFactory implements Factory<Server> {
  @Override
  public Server get() {
    return provideWeeblyApiServer();
  }

  public static ProductionServerModule_ProvideWeeblyApiServerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call builds a new Server through the module, and a null result would fail the non-null
   * check.
   */
  public static Server provideWeeblyApiServer() {
    return Preconditions.checkNotNull(
        ProductionServerModule.provideWeeblyApiServer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ProductionServerModule_ProvideWeeblyApiServerFactory INSTANCE = new ProductionServerModule_ProvideWeeblyApiServerFactory();
  }
}
