/*
 * Dagger module that builds one app-scoped RealMsFactory from the shared bindings, takes
 * Minesweeper from that factory, and creates the authenticated MinesweeperService.
 */
package com.squareup.ms

import android.app.Application
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.executor.MainThread
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module(includes = [SharedMinesweeperModule::class])
object ReleaseMinesweeperModule {
  /**
   * Unscoped, so each injection reads msFactory.minesweeper again, though the factory itself is a
   * single app-scoped instance.
   */
  @JvmStatic @Provides fun getMinesweeper(msFactory: MsFactory): Minesweeper =
      msFactory.minesweeper

  @SingleIn(AppScope::class) @JvmStatic @Provides
  fun getMsFactory(
    application: Application,
    executorService: MinesweeperExecutorService,
    dataListener: Minesweeper.DataListener,
    mainThread: MainThread,
    libraryLoader: LibraryLoader,
    minesweeperLogger: Minesweeper.MinesweeperLogger,
    ms: Ms,
    @Noop noopMinesweeper: Minesweeper
  ): MsFactory = RealMsFactory(
      application, dataListener, executorService, libraryLoader, mainThread, minesweeperLogger, ms,
      noopMinesweeper
  )

  @SingleIn(AppScope::class) @Provides @JvmStatic fun provideMinesweeperService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator
  ): MinesweeperService = serviceCreator.create(MinesweeperService::class.java)
}
