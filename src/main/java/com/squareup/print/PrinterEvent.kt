package com.squareup.print

import com.squareup.analytics.RegisterActionName
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

open class PrinterEvent(
  name: EventStream.Name,
  value: String,
  printer: HardwarePrinter.HardwareInfo? = null,
  val detail: String? = null,
  val isUnsupported: Boolean? = null,
  stations: List<Station>? = null,
  val targetId: String? = null,
  val jobId: String? = null
) : EventStreamEvent(
    name, value
) {
  val connectionType: String? = printer?.connectionType?.analyticsName
  val manufacturerName: String? = printer?.manufacturer
  val modelName: String? = printer?.model
  /**
   * Null when no printer is given, distinguishing "no printer" from false.
   */
  val hasUniqueId: Boolean? = printer?.hasUniqueAttribute()

  // Falls back to the target id when the printer id is missing or unknown.
  val printerId: String? = printer?.id?.takeUnless { it == "Unknown Printer" } ?: targetId
  /**
   * Stored as the list's string form; null stays null rather than becoming "null".
   */
  val stations: String? = stations?.toString()

  class AttemptCountPrinterEvent(
    name: EventStream.Name,
    value: String,
    val attemptCount: Int
  ) : PrinterEvent(name, value)
}

/** A printer station as a printer event lists it. */
data class Station(
  val id: String,
  val name: String?
)

/** A printer connected that the register cannot print on. */
fun forUnsupportedPrinterConnect(printer: HardwarePrinter.HardwareInfo): PrinterEvent =
  PrinterEvent(
      EventStream.Name.ERROR, RegisterActionName.PRINTER_UNSUPPORTED_CONNECTED.value,
      printer = printer, isUnsupported = true
  )

/** The detail string of a toggle event: the state the setting was toggled to. */
fun getDetailString(enabled: Boolean): String = if (enabled) "enabled" else "disabled"

/** A printer stayed blocked on a job; [logs] are the steps logged while it was. */
fun forPrinterBlocked(printer: HardwarePrinter.HardwareInfo, logs: String): PrinterEvent =
  PrinterEvent(
      EventStream.Name.ERROR, RegisterActionName.PRINTER_BLOCKED.value, printer = printer,
      detail = logs
  )
