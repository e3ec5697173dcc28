/*
 * Dagger module binding MinesweeperTicket, MsFactory and Minesweeper to fixed objects, so every
 * injection gets the same instance without a scope annotation.
 */
package com.squareup.ms

import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object NoopMinesweeperModule {

  @Provides @JvmStatic
  fun provideMinesweeperTicket(): MinesweeperTicket =
      NoopMinesweeperTicket

  @Provides @JvmStatic
  fun provideMsFactory(): MsFactory =
      NoopMsFactory

  @Provides @JvmStatic
  fun provideMinesweeper(): Minesweeper = NoopMinesweeper
}
