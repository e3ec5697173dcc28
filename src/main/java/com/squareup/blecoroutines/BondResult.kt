package com.squareup.blecoroutines

/**
 * Contains bond state transition details of a [BluetoothDevice].
 */
data class BondResult(
  val previousState: Int,
  val newState: Int,
  val reason: Int
)
