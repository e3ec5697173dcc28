/*
 * Supplies a MinesweeperTicket from the Application and a Minesweeper provider through the shared
 * module singleton. Unlike the other bindings that take inputs here, get() resolves only the
 * Application. It passes the Minesweeper provider through unresolved, so the module decides when,
 * or whether, a Minesweeper is obtained.
 */
package com.squareup.ms;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideMinesweeperTicketFactory implements Factory<MinesweeperTicket> {
  private final Provider<Application> contextProvider;

  private final Provider<Minesweeper> minesweeperProvider;

  public SharedMinesweeperModule_ProvideMinesweeperTicketFactory(
      Provider<Application> contextProvider, Provider<Minesweeper> minesweeperProvider) {
    this.contextProvider = contextProvider;
    this.minesweeperProvider = minesweeperProvider;
  }

  @Override
  public MinesweeperTicket get() {
    // minesweeperProvider is deliberately not resolved here, which defers building the Minesweeper
    // until the module calls get() on it.
    return provideMinesweeperTicket(contextProvider.get(), minesweeperProvider);
  }

  public static SharedMinesweeperModule_ProvideMinesweeperTicketFactory create(
      Provider<Application> contextProvider, Provider<Minesweeper> minesweeperProvider) {
    return new SharedMinesweeperModule_ProvideMinesweeperTicketFactory(
        contextProvider, minesweeperProvider);
  }

  /**
   * Takes a Provider instead of a Minesweeper, so direct callers must supply a provider as well.
   */
  public static MinesweeperTicket provideMinesweeperTicket(
      Application context, Provider<Minesweeper> minesweeper) {
    return Preconditions.checkNotNull(
        SharedMinesweeperModule.INSTANCE.provideMinesweeperTicket(context, minesweeper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
