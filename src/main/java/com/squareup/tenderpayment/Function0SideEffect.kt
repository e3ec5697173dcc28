/*
 * Adapts a no-argument Kotlin lambda to the state machine's SideEffect interface.
 */
package com.squareup.tenderpayment

import com.squareup.fsm.SideEffect

internal class Function0SideEffect(private val function: () -> Unit) : SideEffect {
  override fun call() = function()
}
