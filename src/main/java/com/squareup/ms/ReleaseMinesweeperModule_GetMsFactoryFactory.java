/*
 * Supplies an MsFactory by pulling eight dependencies from their providers and handing them to
 * getMsFactory on the ReleaseMinesweeperModule singleton. The providers arrive through create() or
 * the constructor and are stored without being resolved. On each call, get() resolves all eight in
 * constructor-parameter order and passes the values to the static getMsFactory. That method
 * delegates to the module and rejects a null result, so callers of get() never see null. The
 * instance keeps no state other than the eight providers.
 */
package com.squareup.ms;

import android.app.Application;

import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseMinesweeperModule_GetMsFactoryFactory implements Factory<MsFactory> {
  /**
   * Providers are kept unresolved, so building this factory constructs none of its dependencies;
   * that work waits until get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<MinesweeperExecutorService> executorServiceProvider;

  private final Provider<Minesweeper.DataListener> dataListenerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  private final Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider;

  private final Provider<Ms> msProvider;

  /**
   * Feeds the last argument of getMsFactory, where the parameter is named noopMinesweeper; it is a
   * separate binding from the Ms supplied by msProvider.
   */
  private final Provider<Minesweeper> noopMinesweeperProvider;

  public ReleaseMinesweeperModule_GetMsFactoryFactory(
      Provider<Application> applicationProvider,
      Provider<MinesweeperExecutorService> executorServiceProvider,
      Provider<Minesweeper.DataListener> dataListenerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider,
      Provider<Ms> msProvider,
      Provider<Minesweeper> noopMinesweeperProvider) {
    this.applicationProvider = applicationProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.dataListenerProvider = dataListenerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.minesweeperLoggerProvider = minesweeperLoggerProvider;
    this.msProvider = msProvider;
    this.noopMinesweeperProvider = noopMinesweeperProvider;
  }

  /**
   * Each call calls get() on all eight providers, so whether repeated calls reuse the same objects
   * depends on how those providers are scoped, not on this class.
   */
  @Override
  public MsFactory get() {
    return getMsFactory(
        applicationProvider.get(),
        executorServiceProvider.get(),
        dataListenerProvider.get(),
        mainThreadProvider.get(),
        libraryLoaderProvider.get(),
        minesweeperLoggerProvider.get(),
        msProvider.get(),
        noopMinesweeperProvider.get());
  }

  /**
   * Static entry point that only wraps the eight providers; it resolves none of them and does no
   * work beyond the constructor.
   */
  public static ReleaseMinesweeperModule_GetMsFactoryFactory create(
      Provider<Application> applicationProvider,
      Provider<MinesweeperExecutorService> executorServiceProvider,
      Provider<Minesweeper.DataListener> dataListenerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider,
      Provider<Ms> msProvider,
      Provider<Minesweeper> noopMinesweeperProvider) {
    return new ReleaseMinesweeperModule_GetMsFactoryFactory(
        applicationProvider,
        executorServiceProvider,
        dataListenerProvider,
        mainThreadProvider,
        libraryLoaderProvider,
        minesweeperLoggerProvider,
        msProvider,
        noopMinesweeperProvider);
  }

  /**
   * Static, so code that already holds resolved values can build an MsFactory without providers;
   * arguments must follow the module method's parameter order, since several of them share types
   * with nothing but position to tell them apart.
   */
  public static MsFactory getMsFactory(
      Application application,
      MinesweeperExecutorService executorService,
      Minesweeper.DataListener dataListener,
      MainThread mainThread,
      LibraryLoader libraryLoader,
      Minesweeper.MinesweeperLogger logger,
      Ms ms,
      Minesweeper noopMinesweeper) {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null, so the failure shows up here rather than later where the MsFactory is used.
    return Preconditions.checkNotNull(
        ReleaseMinesweeperModule.INSTANCE.getMsFactory(
            application,
            executorService,
            dataListener,
            mainThread,
            libraryLoader,
            logger,
            ms,
            noopMinesweeper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
