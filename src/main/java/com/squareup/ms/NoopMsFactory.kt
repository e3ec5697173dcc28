package com.squareup.ms

/**
 * Never starts anything: its Minesweeper is always [NoopMinesweeper].
 */
internal object NoopMsFactory : MsFactory {
  override fun isInitialized(): Boolean = false

  override fun getMinesweeper(): Minesweeper = NoopMinesweeper

  override fun initialize() {}
}
