package com.squareup.scales

import io.reactivex.Observable

/**
 * Keeps the scales that are connected now. A scale is a device: what it reads comes through its
 * [HardwareScale.scaleEvents].
 */
interface ScaleTracker {
  /** The connected scales, again each time one connects or goes away. */
  val connectedScales: Observable<List<HardwareScale>>

  /** A connected scale. */
  interface HardwareScale {
    /** What the scale reads, as it reads it. */
    val scaleEvents: Observable<ScaleEvent>
  }
}
