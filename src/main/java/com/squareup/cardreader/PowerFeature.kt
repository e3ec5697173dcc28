package com.squareup.cardreader

/**
 * Callbacks from the native power feature: the battery's state as the reader reports it
 * (batteryStatus is the raw enum value).
 */
interface PowerFeature {
  fun onPowerStatus(
    percentage: Int,
    current: Int,
    voltage: Int,
    temperature: Int,
    isCritical: Boolean,
    batteryStatus: Int
  )
}
