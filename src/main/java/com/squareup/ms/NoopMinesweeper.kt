/*
 * Minesweeper whose methods all do nothing: it never reports being initialized, and any data or
 * listener passed to it is dropped.
 */
package com.squareup.ms

internal object NoopMinesweeper : Minesweeper {

  override fun onResume() {}
  override fun onPause() {}
  override fun isInitialized(): Boolean = false
  override fun updateTicketAsync() {}
  override fun passDataToMinesweeper(flipperResponse: ByteArray) {}
  override fun addStatusListener(listener: NativeAppFunctionStatusListener) {}
  override fun removeStatusListener(listener: NativeAppFunctionStatusListener) {}
}
