package com.squareup.tickets;

import com.squareup.opentickets.TicketsSweeperManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoTicketsModule_ProvideSweeperManagerFactory
    implements Factory<TicketsSweeperManager> {
  private static final NoTicketsModule_ProvideSweeperManagerFactory INSTANCE =
      new NoTicketsModule_ProvideSweeperManagerFactory();

  @Override
  public TicketsSweeperManager get() {
    return provideSweeperManager();
  }

  public static NoTicketsModule_ProvideSweeperManagerFactory create() {
    return INSTANCE;
  }

  public static TicketsSweeperManager provideSweeperManager() {
    return Preconditions.checkNotNull(NoTicketsModule.provideSweeperManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
