package com.squareup.separatedprintouts.api

import com.squareup.ui.main.RegisterTreeKey

/**
 * Starts an instance of the separated printouts flow for the provided data.
 */
interface SeparatedPrintoutsLauncher {

  /**
   * Launches the separated printouts flow for [input] via a bootstrap screen,
   * starting from [parentKey].
   */
  fun launchViaBootstrapScreen(
      parentKey: RegisterTreeKey,
      input: SeparatedPrintoutsInput
  )
}
