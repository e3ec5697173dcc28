/*
 * Dagger factory for the MinesweeperTicket binding. get() resolves the Application on each call
 * but passes the Minesweeper Provider itself, matching the module signature, so this factory never
 * builds a Minesweeper. The static method then rejects a null ticket.
 */
package com.squareup.ms;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MsFactoryModule_ProvideMinesweeperTicketFactory implements Factory<MinesweeperTicket> {
  private final MsFactoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Minesweeper> minesweeperProvider;

  public MsFactoryModule_ProvideMinesweeperTicketFactory(MsFactoryModule module,
      Provider<Application> applicationProvider, Provider<Minesweeper> minesweeperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.minesweeperProvider = minesweeperProvider;
  }

  @Override
  public MinesweeperTicket get() {
    // minesweeperProvider is passed unresolved; calling get() here would build a Minesweeper
    // eagerly along with the ticket.
    return provideMinesweeperTicket(module, applicationProvider.get(), minesweeperProvider);
  }

  public static MsFactoryModule_ProvideMinesweeperTicketFactory create(MsFactoryModule module,
      Provider<Application> applicationProvider, Provider<Minesweeper> minesweeperProvider) {
    return new MsFactoryModule_ProvideMinesweeperTicketFactory(module, applicationProvider,
        minesweeperProvider);
  }

  public static MinesweeperTicket provideMinesweeperTicket(MsFactoryModule instance,
      Application application, Provider<Minesweeper> minesweeperProvider) {
    MinesweeperTicket minesweeperTicket = instance.provideMinesweeperTicket(application, minesweeperProvider);
    // The two string parts join into the same message the other factories use.
    return Preconditions.checkNotNull(minesweeperTicket, "Cannot return null from a " + "non-@Nullable @Provides method");
  }
}
