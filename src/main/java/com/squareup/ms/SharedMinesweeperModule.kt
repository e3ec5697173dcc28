/*
 * Dagger bindings that ReleaseMinesweeperModule includes: MinesweeperHelper backs both the data
 * listener and the logger, and one app-scoped single-thread executor is injected into Ms and
 * RealMsFactory.
 */
package com.squareup.ms

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.squareup.crashnado.Crashnado
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.ms.Minesweeper.DataListener
import com.squareup.ms.Minesweeper.MinesweeperLogger
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlin.jvm.JvmStatic

@Module
object SharedMinesweeperModule {

  /**
   * MinesweeperHelper serves as both DataListener and MinesweeperLogger.
   */
  @Provides @JvmStatic
  fun provideDataListener(
    minesweeperHelper: MinesweeperHelper
  ): DataListener = minesweeperHelper

  @Provides @JvmStatic
  fun provideMinesweeperLogger(
    minesweeperHelper: MinesweeperHelper
  ): MinesweeperLogger = minesweeperHelper

  /**
   * One thread named Sq-ms_runner runs tasks in submission order, and the app scope makes every
   * consumer share it.
   */
  @SingleIn(AppScope::class)@Provides @JvmStatic
  fun provideMinesweeperExecutorService(): MinesweeperExecutorService =
    MinesweeperExecutorService(
      Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "Sq-ms_runner")
      }
    )

  /**
   * Ms gets the shared executor plus a Handler bound to the main looper.
   */
  @SingleIn(AppScope::class) @Provides @JvmStatic
  fun provideMs(
    executorService: MinesweeperExecutorService,
    crashnado: Crashnado,
    minesweeperLogger: MinesweeperLogger
  ): Ms = Ms(
      crashnado,
      executorService,
      Handler(Looper.getMainLooper()),
      minesweeperLogger,
      Ms.MsNativeMethodDelegate()
  )

  /**
   * Minesweeper comes through a Provider, so it is resolved on get rather than when the ticket is
   * built, and the ticket receives the app's files directory.
   */
  @SingleIn(AppScope::class) @Provides @JvmStatic
  fun provideMinesweeperTicket(
    context: Application,
    minesweeperProvider: Provider<Minesweeper>
  ): MinesweeperTicket = RealMinesweeperTicket(context.filesDir, minesweeperProvider)

  @Noop @Provides @JvmStatic
  fun provideNoopMinesweeper(): Minesweeper = NoopMinesweeper
}
