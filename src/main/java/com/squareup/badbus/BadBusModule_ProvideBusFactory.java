/*
 * Dagger factory for the app-wide BadBus: it uses one shared, stateless factory instance, and each
 * get() calls BadBusModule.provideBus(), which builds a new bus.
 */
package com.squareup.badbus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BadBusModule_ProvideBusFactory implements Factory<BadBus> {
  @Override
  public BadBus get() {
    return provideBus();
  }

  public static BadBusModule_ProvideBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BadBus provideBus() {
    // Throws with this message if the module method returns null.
    return Preconditions.checkNotNull(BadBusModule.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BadBusModule_ProvideBusFactory INSTANCE = new BadBusModule_ProvideBusFactory();
  }
}
