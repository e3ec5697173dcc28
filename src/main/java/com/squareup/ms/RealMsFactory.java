/*
 * Starts the native minesweeper once its library is loaded and exposes whichever Minesweeper is
 * current. initialize either proceeds at once or registers as a library listener, and
 * onLibrariesLoaded unregisters and runs Ms.initialize on the executor. Until Ms first calls back,
 * getMinesweeper returns the instance passed to the constructor; after that it returns the Ms
 * itself.
 */
package com.squareup.ms;

import android.app.Application;

import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.protos.logging.events.minesweeper.AndroidMinesweeperError;
import com.squareup.thread.executor.MainThread;

import java.util.concurrent.ExecutorService;

/**
 * Initializes minesweeper in the Ms singleton.
 *
 * <p>The minesweeper instance is available at {@link #getMinesweeper()}.
 */
public class RealMsFactory implements LibraryLoader.LibraryLoaderListener, MsFactory {
  private final Application application;
  private final Minesweeper.DataListener dataListener;
  private final ExecutorService executorService;
  private final Minesweeper.MinesweeperLogger minesweeperLogger;
  private final MainThread mainThread;
  private final LibraryLoader libraryLoader;
  private final Ms ms;
  private boolean isInitialized = false;
  /**
   * Volatile because the swap to Ms happens on whatever thread delivers the init callback, while
   * other threads read this field.
   */
  private volatile Minesweeper minesweeper;

  public RealMsFactory(Application application, Minesweeper.DataListener dataListener,
      ExecutorService executorService, LibraryLoader libraryLoader, MainThread mainThread,
      Minesweeper.MinesweeperLogger minesweeperLogger, Ms ms, Minesweeper minesweeper) {
    this.application = application;
    this.dataListener = dataListener;
    this.executorService = executorService;
    this.mainThread = mainThread;
    this.libraryLoader = libraryLoader;
    this.ms = ms;
    this.minesweeperLogger = minesweeperLogger;
    this.minesweeper = minesweeper;
  }

  public boolean isInitialized() {
    return isInitialized;
  }

  public Minesweeper getMinesweeper() {
    return minesweeper;
  }

  public void initialize() {
    // Set before the library check, so it reports that initialize was called, not that Ms has
    // started.
    isInitialized = true;
    boolean isLoaded = libraryLoader.isLoaded();

    if (isLoaded) {
      minesweeperLogger.logMinesweeperEvent("Native lib loaded, starting up Minesweeper.");
      onLibrariesLoaded();
    } else {
      minesweeperLogger.logMinesweeperEvent(
          "Native lib not yet loaded, adding MsFactory as a LibraryLoaderListener.");
      libraryLoader.addLibraryLoadedListener(this);
    }
  }

  @Override public void onLibrariesLoaded() {
    libraryLoader.removeLibraryLoadedListener(this);
    executorService.execute(this::doInitialize);
  }

  @Override public void onLibrariesFailedToLoad(String errorMessage) {
    // On load failure it only unregisters, so Ms is never initialized and the constructor's
    // Minesweeper stays in place.
    libraryLoader.removeLibraryLoadedListener(this);
  }

  private void doInitialize() {
    try {
      ms.initialize(application, dataListener, response -> {
        // Switch to the real minesweeper once it has called back.
        minesweeper = ms;
      });
    } catch (Exception e) {
      postError(AndroidMinesweeperError.ErrorType.TOTAL_FAILURE, e);
    }
  }

  private void postError(final AndroidMinesweeperError.ErrorType errorType,
      final Throwable throwable) {
    mainThread.execute(() -> minesweeperLogger.onMinesweeperFailureToInitialize(errorType,
        throwable));
  }
}
