/*
 * Dagger factory for the OrderEntryAppletGateway of NoOrderEntryAppletModule. create() returns one
 * shared factory kept in a holder class, and get() goes through the static provide method, which
 * throws if the module returns null.
 */
package com.squareup.orderentry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoOrderEntryAppletModule.provideOrderEntryAppletGateway on every get(); scoping, if any, belongs to the component.
 */
public final class NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory implements Factory<OrderEntryAppletGateway> {
  @Override
  public OrderEntryAppletGateway get() {
    return provideOrderEntryAppletGateway();
  }

  public static NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrderEntryAppletGateway provideOrderEntryAppletGateway() {
    return Preconditions.checkNotNull(NoOrderEntryAppletModule.provideOrderEntryAppletGateway(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first call to create(), under
   * class-initialisation locking.
   */
  private static final class InstanceHolder {
    private static final NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory INSTANCE = new NoOrderEntryAppletModule_ProvideOrderEntryAppletGatewayFactory();
  }
}
