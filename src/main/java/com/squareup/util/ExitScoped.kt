/*
 * A Mortar Scoped that runs the given Runnable on scope exit and ignores entry.
 */
package com.squareup.util

import shadow.mortar.MortarScope
import shadow.mortar.Scoped

internal class ExitScoped(private val onExit: Runnable) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
  }

  override fun onExitScope() {
    onExit.run()
  }
}
