package com.squareup.scales

/**
 * Interface for searching for scales.
 */
interface ScaleDiscoverer {
  /**
   * Scan for scales.
   */
  fun scanForScales()

  /**
   * Stop scanning for scales.
   */
  fun stopScan()
}
