/*
 * A data class with sixteen constructor values, each of which becomes a field of the event. Most
 * durations are Long milliseconds, while the connection interval, the MTU and the request counts
 * are Int. The network type is the only value that may be null.
 */
package com.squareup.tmn

import com.squareup.eventstream.v2.AppEvent

/**
 * The timings of one e-money transaction for Eventstream V2, under the emoney_transaction_timings
 * catalog; field names are that catalog's columns.
 */
data class Es2TmnTimingsEvent(
  val emoney_transaction_timings_connection_interval_milliseconds: Int,
  val emoney_transaction_timings_mtu: Int,
  val emoney_transaction_timings_tap_to_beep_pos_ble_stack_time_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_ble_read_max_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_ble_read_time_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_ble_write_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_inferred_client_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_lcr_time_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_server_milliseconds: Long,
  val emoney_transaction_timings_tap_to_beep_server_request_count: Int,
  val emoney_transaction_timings_total_ble_write_time_milliseconds: Long,
  val emoney_transaction_timings_total_server_milliseconds: Long,
  val emoney_transaction_timings_total_server_request_count: Int,
  val emoney_transaction_timings_transaction_id: String,
  val emoney_transaction_timings_connection_network_type: String?
) : AppEvent(CATALOG) {
  companion object {
    /**
     * This name is passed to the AppEvent constructor, and every property name begins with it, so
     * renaming the catalog means renaming every property.
     */
    private const val CATALOG = "emoney_transaction_timings"
  }
}
