package com.squareup.settings.server

/**
 * Used in feature flag contexts, controls whether code paths making use of certain features differ
 * between X2, T2, A/Pos or similar.
 */
sealed class FeatureServiceVertical {
  object ReaderSdk : FeatureServiceVertical()
  object SPos : FeatureServiceVertical()
  object APos : FeatureServiceVertical()
  object IPos : FeatureServiceVertical()
  sealed class X2Pos : FeatureServiceVertical() {
    object X2SPos : X2Pos()
    object X2Rst : X2Pos()
    object X2Rtl : X2Pos()
  }
  sealed class T2Pos : FeatureServiceVertical() {
    object T2SPos : T2Pos()
    object T2TerminalApi : T2Pos()
  }
  /**
   * Matches every X2Pos subtype (X2SPos, X2Rst, X2Rtl), so new X2 verticals are picked up without
   * changing this check.
   */
  fun isX2(): Boolean {
    return this is X2Pos
  }
  /**
   * True for T2SPos and T2TerminalApi alike; a sealed parent keeps the check exhaustive over its
   * subtypes.
   */
  fun isT2(): Boolean {
    return this is T2Pos
  }

  fun isX2Rst(): Boolean {
    return this is X2Pos.X2Rst
  }
}
