/*
 * Supplies the no-op TicketCardNameHandler for dependency injection. The factory takes no inputs,
 * so create() hands out one shared factory, while each get() builds a new handler.
 */
package com.squareup.tickets;

import dagger.internal.Factory;

public final class TicketCardNameHandler_NoOpTicketCardNameHandler_Factory implements Factory<TicketCardNameHandler.NoOpTicketCardNameHandler> {
  @Override
  public TicketCardNameHandler.NoOpTicketCardNameHandler get() {
    return newInstance();
  }

  public static TicketCardNameHandler_NoOpTicketCardNameHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TicketCardNameHandler.NoOpTicketCardNameHandler newInstance() {
    return new TicketCardNameHandler.NoOpTicketCardNameHandler();
  }

  /**
   * Holder class, so the shared factory is created on the first create() call rather than when
   * this class loads.
   */
  private static final class InstanceHolder {
    private static final TicketCardNameHandler_NoOpTicketCardNameHandler_Factory INSTANCE = new TicketCardNameHandler_NoOpTicketCardNameHandler_Factory();
  }
}
