package com.squareup.scales

/** A reading of a scale, or why it gives none. */
sealed class ScaleEvent {
  abstract val hardwareScale: ScaleTracker.HardwareScale

  /** A settled weight, in [unitOfMeasurement] with [numberOfDecimalPlaces] decimals. */
  data class StableReadingEvent(
    override val hardwareScale: ScaleTracker.HardwareScale,
    val unitOfMeasurement: UnitOfMeasurement,
    val numberOfDecimalPlaces: Int,
    val weight: Double
  ) : ScaleEvent()

  /** The weight is still moving. */
  data class UnstableReadingEvent(
    override val hardwareScale: ScaleTracker.HardwareScale
  ) : ScaleEvent()

  /** No weight, for [status]. */
  data class NoReadingEvent(
    override val hardwareScale: ScaleTracker.HardwareScale,
    val status: Status
  ) : ScaleEvent()
}
