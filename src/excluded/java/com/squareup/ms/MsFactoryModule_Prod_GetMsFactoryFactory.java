/*
 * Dagger factory that builds MsFactory through MsFactoryModule.Prod. It holds one Provider per
 * dependency. On each get() it pulls a value from every provider in the module method's parameter
 * order, then delegates to the static getMsFactory, which rejects a null result. The factory keeps
 * no instance, so each get() runs the module method again.
 */
package com.squareup.ms;

import android.app.Application;

import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.squarewave.util.Handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class MsFactoryModule_Prod_GetMsFactoryFactory implements Factory<MsFactory> {
  private final MsFactoryModule.Prod module;

  private final Provider<Application> appProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<Minesweeper.DataListener> listenerProvider;

  private final Provider<Handlers> handlersProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  private final Provider<Minesweeper.MinesweeperLogger> dataLoggerProvider;

  private final Provider<Ms> msProvider;

  public MsFactoryModule_Prod_GetMsFactoryFactory(MsFactoryModule.Prod module,
      Provider<Application> appProvider,
      Provider<ExecutorService> executorProvider,
      Provider<Minesweeper.DataListener> listenerProvider, Provider<Handlers> handlersProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<Minesweeper.MinesweeperLogger> dataLoggerProvider,
      Provider<Ms> msProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.executorProvider = executorProvider;
    this.listenerProvider = listenerProvider;
    this.handlersProvider = handlersProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.dataLoggerProvider = dataLoggerProvider;
    this.msProvider = msProvider;
  }

  @Override
  public MsFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in declaration order; a
    // provider that throws stops construction before the module method runs.
    return getMsFactory(module, appProvider.get(), executorProvider.get(), listenerProvider.get(), handlersProvider.get(), libraryLoaderProvider.get(), dataLoggerProvider.get(), msProvider.get());
  }

  public static MsFactoryModule_Prod_GetMsFactoryFactory create(MsFactoryModule.Prod module,
      Provider<Application> appProvider, Provider<ExecutorService> executorProvider,
      Provider<Minesweeper.DataListener> listenerProvider, Provider<Handlers> handlersProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<Minesweeper.MinesweeperLogger> dataLoggerProvider,
      Provider<Ms> msProvider) {
    return new MsFactoryModule_Prod_GetMsFactoryFactory(module, appProvider, executorProvider, listenerProvider, handlersProvider, libraryLoaderProvider, dataLoggerProvider, msProvider);
  }

  public static MsFactory getMsFactory(MsFactoryModule.Prod instance, Application app, ExecutorService executor,
      Minesweeper.DataListener listener, Handlers handlers, LibraryLoader libraryLoader,
      Minesweeper.MinesweeperLogger dataLogger, Ms ms) {
    // A null result from the module method becomes a NullPointerException here and never reaches
    // the code that injects it.
    return Preconditions.checkNotNull(instance.getMsFactory(app, executor, listener, handlers, libraryLoader, dataLogger, ms), "Cannot return null from a non-@Nullable @Provides method");
  }
}
