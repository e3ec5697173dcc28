/*
 * A closed set of events with no parameters, each a singleton object, so a `when` over them can be
 * exhaustive without an else branch.
 */
package com.squareup.separatedprintouts

sealed class SeparatedPrintoutsEvent {
  object PrintReceiptsClicked : SeparatedPrintoutsEvent()

  object SaveCustomerClicked : SeparatedPrintoutsEvent()

  object PrintClicked : SeparatedPrintoutsEvent()

  object SkipClicked : SeparatedPrintoutsEvent()

  object BackPressed : SeparatedPrintoutsEvent()

  object CancelPrintingClicked : SeparatedPrintoutsEvent()

  object KeepPrintingClicked : SeparatedPrintoutsEvent()
}
