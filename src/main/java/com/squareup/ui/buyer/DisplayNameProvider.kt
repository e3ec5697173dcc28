/*
 * Keeps the buyer display name and a flag for whether to show it, both read from the transaction
 * and printer stations when the Mortar scope is entered, and returns name text that falls back to
 * the default order name.
 */
package com.squareup.ui.buyer

import com.squareup.dagger.SingleInMainActivity
import com.squareup.payment.Transaction
import com.squareup.print.PrinterStations
import com.squareup.util.isBlank
import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Tracks the currently-entered buyer display name.
 */
@SingleInMainActivity
class DisplayNameProvider @Inject constructor(
  private val transaction: Transaction,
  private val printerStations: PrinterStations
) : Scoped {
  var name: String? = null
  var shouldShowDisplayName = false

  override fun onEnterScope(scope: MortarScope) {
    name = transaction.displayName
    // For example, this is true only with an enabled kitchen printing station and either a ticket
    // or a cart that can no longer be named.
    shouldShowDisplayName = printerStations.hasEnabledKitchenPrintingStations()
      && !(transaction.canStillNameCart() && !transaction.hasTicket())
  }

  override fun onExitScope() {
  }

  fun getDisplayNameText(): String {
    // The local copy lets the mutable property be smart-cast after the null check; a blank name
    // also falls back.
    val nameInternal = name
    return if (nameInternal != null && !isBlank(nameInternal)) {
      nameInternal
    } else transaction.defaultOrderName
  }
}
