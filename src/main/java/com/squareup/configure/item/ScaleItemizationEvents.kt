package com.squareup.configure.item

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.protos.client.bills.Itemization.QuantityEntryType
import com.squareup.scales.ScaleTracker
import java.math.BigDecimal

/** A connected scale reported a device error while an item was configured. */
class ScaleDisplayErrorEvent(hardwareScale: ScaleTracker.HardwareScale?) :
  EventStreamEvent(EventStream.Name.ACTION, "Scales: Display Error") {
  val scale: String? = hardwareScale?.toString()
}

/** A weighed item was added to the cart. */
class ScaleItemizationAddEvent(
  val quantity: BigDecimal,
  val unit_abbreviation: String?,
  val quantity_entry_type: QuantityEntryType,
  hardwareScale: ScaleTracker.HardwareScale?
) : EventStreamEvent(EventStream.Name.ACTION, "Scales: Itemization Added") {
  val scale: String? = hardwareScale?.toString()
}

/** Configuring a weighed item was canceled. */
class ScaleItemizationCancelEvent(
  val quantity_entry_type: QuantityEntryType,
  hardwareScale: ScaleTracker.HardwareScale?
) : EventStreamEvent(EventStream.Name.ACTION, "Scales: Itemization Canceled") {
  val scale: String? = hardwareScale?.toString()
}
