/*
 * Supplies the Connect API Server from ProductionServerModule.provideConnectApiServer. The factory
 * takes no inputs, so create hands out one shared instance. Both get and the static
 * provideConnectApiServer check the result for null.
 */
package com.squareup;

import com.squareup.http.Server;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductionServerModule_ProvideConnectApiServerFactory implements Factory<Server> {
  @Override
  public Server get() {
    return provideConnectApiServer();
  }

  public static ProductionServerModule_ProvideConnectApiServerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Server provideConnectApiServer() {
    return Preconditions.checkNotNull(ProductionServerModule.provideConnectApiServer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Class initialization builds the single instance the first time create runs.
   */
  private static final class InstanceHolder {
    private static final ProductionServerModule_ProvideConnectApiServerFactory INSTANCE = new ProductionServerModule_ProvideConnectApiServerFactory();
  }
}
