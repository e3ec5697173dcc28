package com.squareup.cardreader.dipper

import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Takes the card readers' UI events (card inserted, removed, reader errors) to the screens while the
 * main activity's scope lives.
 */
open class ReaderUiEventSink @Inject constructor(
  private val emvDipScreenHandler: RealEmvDipScreenHandler
) : Scoped {

  override fun onEnterScope(scope: MortarScope) {
    // Chip card insertions and removals go to the screen now showing for as long as this scope lives.
    scope.register(emvDipScreenHandler)
  }

  override fun onExitScope() {
  }
}
