package com.squareup.ui.activity

import com.squareup.ui.main.RegisterTreeKey
import javax.inject.Inject

/**
 * This gateway allows screens to trigger events in the Activity Applet.
 */
interface ActivityAppletGateway {

  /** Navigates to the initial screen of the Activity applet.  */
  fun activateInitialScreen()

  fun goToRestockOnItemizedRefundScreen(issueRefundScope: RegisterTreeKey)

  fun goToDisallowInventoryApiDialog(issueRefundScope: RegisterTreeKey)

  /**
   * Bound where the Activity applet is absent; every method throws, so callers must only route
   * here on devices that have the applet.
   */
  class NoActivityAppletGateway @Inject constructor() : ActivityAppletGateway {

    override fun activateInitialScreen() {
      noActivityAppletAccess()
    }

    override fun goToRestockOnItemizedRefundScreen(issueRefundScope: RegisterTreeKey) {
      noActivityAppletAccess()
    }

    override fun goToDisallowInventoryApiDialog(issueRefundScope: RegisterTreeKey) {
      noActivityAppletAccess()
    }

    // Returning Nothing lets each override end in this call without a value, and the compiler
    // treats code after it as unreachable.
    private fun noActivityAppletAccess(): Nothing = throw UnsupportedOperationException(
        "Cannot launch the Activity Applet from device without an Activity Applet")
  }
}
