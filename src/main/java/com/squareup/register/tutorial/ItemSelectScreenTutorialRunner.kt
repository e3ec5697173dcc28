package com.squareup.register.tutorial

/**
 * Interface for communicating between the item select screen and the item select screen tutorial
 * runner.
 */
interface ItemSelectScreenTutorialRunner {
  /**
   * Passes whether the item select screen is currently entering a custom amount.
   */
  fun setCreatingCustomAmount(isCreatingCustomAmount: Boolean)
}
