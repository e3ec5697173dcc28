/*
 * Adapts a Kotlin boolean lambda to the state machine's Guard interface.
 */
package com.squareup.tenderpayment

import com.squareup.fsm.Guard

internal class Function0Guard(private val function: () -> Boolean) : Guard {
  override fun call() = function()
}
