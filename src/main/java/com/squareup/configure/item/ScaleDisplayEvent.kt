package com.squareup.configure.item

import com.squareup.protos.connect.v2.common.MeasurementUnit
import com.squareup.scales.ScaleTracker
import java.math.BigDecimal

/**
 * Each state a scale display can be in. Every state except NoConnectedScale carries the hardware
 * scale it concerns, which may be null; only StableReading carries a weight, with its unit and
 * precision.
 */
sealed class ScaleDisplayEvent {
  /** No scale is connected. */
  object NoConnectedScale : ScaleDisplayEvent()

  /** A scale reported a device error. */
  data class DeviceError(val hardwareScale: ScaleTracker.HardwareScale?) : ScaleDisplayEvent()

  /** A scale is present, but its reading could not be obtained. */
  data class ReadingError(val hardwareScale: ScaleTracker.HardwareScale?) : ScaleDisplayEvent()

  /** A scale is communicating, but its reading is not yet stable */
  data class UnstableReading(val hardwareScale: ScaleTracker.HardwareScale?) : ScaleDisplayEvent()

  /** A scale is communicating, and produced a stable reading */
  data class StableReading(
    val hardwareScale: ScaleTracker.HardwareScale?,
    val measurementUnit: MeasurementUnit,
    val precision: Int,
    val weight: BigDecimal
  ) : ScaleDisplayEvent()
}
