/*
 * Events from the pay-other screen: cancel, or record with a note.
 */
package com.squareup.tenderpayment

sealed class PayOtherEvent {
  object OnCancel : PayOtherEvent()
  data class OnRecord(val note: String) : PayOtherEvent()
}
