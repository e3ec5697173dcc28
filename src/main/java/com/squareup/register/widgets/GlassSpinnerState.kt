package com.squareup.register.widgets

/**
 * Represents the state of the [GlassSpinner].
 */
sealed class GlassSpinnerState {
  /** Instance for hiding the spinner. Must be constructed using [hideSpinner]. **/
  internal object Hide : GlassSpinnerState()

  /**
   * Instance showing the spinner. Must be constructed using [showDebouncedSpinner] or
   * [showNonDebouncedSpinner].
   */
  internal data class Show(val debounced: Boolean, val textId: Int) : GlassSpinnerState()

  /**
   * Factory methods are the only way to build states outside this module, since Hide and Show are
   * internal.
   */
  companion object Factory {
    /**
     * Shows/hides the spinner without any debouncing.
     *
     * @param show Whether to show the spinner.
     * @param textId String resource to show instead of the spinner itself. Negative value if the
     * message should not be shown.
     */
    @JvmStatic
    @JvmOverloads
    fun showNonDebouncedSpinner(
      show: Boolean,
      textId: Int = -1
    ): GlassSpinnerState {
      // The show flag picks the state, so callers can pass a boolean straight through; false
      // always yields Hide and drops textId.
      return if (show) Show(debounced = false, textId = textId) else Hide
    }

    /**
     * Shows/hides the spinner and debounces it to prevent a flicker on short show actions.
     *
     * @param show Whether to show the spinner.
     * @param textId String resource to show instead of the spinner itself. Negative value if the
     * message should not be shown.
     */
    @JvmStatic
    @JvmOverloads
    fun showDebouncedSpinner(
      show: Boolean,
      textId: Int = -1
    ): GlassSpinnerState {
      // Same as the non-debounced form except debounced is true, so a show that ends quickly need
      // not flicker.
      return if (show) Show(debounced = true, textId = textId) else Hide
    }

    /** Shows the hiding state. */
    @JvmStatic
    fun hideSpinner(): GlassSpinnerState {
      // Hide is a single shared instance, so every hidden state compares equal.
      return Hide
    }
  }
}
