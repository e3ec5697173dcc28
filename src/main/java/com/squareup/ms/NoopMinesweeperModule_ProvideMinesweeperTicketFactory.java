/*
 * Hands Dagger the MinesweeperTicket from NoopMinesweeperModule through one shared factory. Each
 * get call asks the module again, and a null result fails at once with a NullPointerException
 * instead of being injected.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoopMinesweeperModule_ProvideMinesweeperTicketFactory implements Factory<MinesweeperTicket> {
  @Override
  public MinesweeperTicket get() {
    return provideMinesweeperTicket();
  }

  public static NoopMinesweeperModule_ProvideMinesweeperTicketFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MinesweeperTicket provideMinesweeperTicket() {
    return Preconditions.checkNotNull(NoopMinesweeperModule.provideMinesweeperTicket(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class delays creating the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final NoopMinesweeperModule_ProvideMinesweeperTicketFactory INSTANCE = new NoopMinesweeperModule_ProvideMinesweeperTicketFactory();
  }
}
