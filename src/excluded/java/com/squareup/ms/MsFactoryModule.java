/*
 * Declares the Dagger bindings for the app-scoped Ms, its single-thread executor and the
 * MinesweeperTicket, plus a Prod submodule that obtains Minesweeper through an MsFactory. The
 * @Minesweeper qualifier sends the same app-scoped executor into both provideMs and
 * Prod.getMsFactory. Inside this class the nested Minesweeper annotation hides the package's
 * Minesweeper type, so that interface is always written fully qualified.
 */
package com.squareup.ms;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.crashnado.Crashnado;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.squarewave.util.Handlers;

import dagger.Provides;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;
import javax.inject.Qualifier;

@dagger.Module
public class MsFactoryModule {
  /**
   * Qualifier that keeps this executor apart from any other ExecutorService binding; runtime
   * retention keeps it visible on methods, parameters and fields.
   */
  @Qualifier @Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD }) @Retention(RetentionPolicy.RUNTIME)
  public @interface Minesweeper {
  }

  @Minesweeper @Provides @SingleIn(AppScope.class) ExecutorService provideMinesweeperExecutorService() {
    // One worker thread runs every submitted task in submission order; the thread name makes that
    // worker easy to spot in thread dumps.
    return Executors.newSingleThreadExecutor(r -> new Thread(r, "Sq-ms_runner"));
  }

  @SingleIn(AppScope.class) @Provides Ms provideMs(@Minesweeper ExecutorService executorService,
      Crashnado crashnado, com.squareup.ms.Minesweeper.MinesweeperLogger dataLogger) {
    // The Handler is bound to the main looper, so anything Ms posts to it runs on the UI thread,
    // whichever thread posted it.
    return new Ms(crashnado, executorService, new Handler(Looper.getMainLooper()), dataLogger,
        new Ms.MsNativeMethodDelegate());
  }

  @SingleIn(AppScope.class)
  @Provides
  MinesweeperTicket provideMinesweeperTicket(Application application,
      Provider<com.squareup.ms.Minesweeper> minesweeperProvider) {
    // A Provider is passed so the ticket gets a Minesweeper only when it calls get(), instead of
    // forcing one to be built here.
    return new RealMinesweeperTicket(application.getFilesDir(), minesweeperProvider);
  }

  @dagger.Module public static class Prod {
    /**
     * Not scoped, so each injection calls msFactory.getMinesweeper() again; only the MsFactory
     * below is app-scoped.
     */
    @Provides com.squareup.ms.Minesweeper getMinesweeper(MsFactory msFactory) {
      return msFactory.getMinesweeper();
    }

    @Provides @SingleIn(AppScope.class) public MsFactory getMsFactory(Application app,
        @Minesweeper ExecutorService executor, com.squareup.ms.Minesweeper.DataListener listener,
        Handlers handlers, LibraryLoader libraryLoader,
        com.squareup.ms.Minesweeper.MinesweeperLogger dataLogger, Ms ms) {
      return new MsFactory(app, listener, executor, libraryLoader, handlers, dataLogger, ms);
    }
  }
}
