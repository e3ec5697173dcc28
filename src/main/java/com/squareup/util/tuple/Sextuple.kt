package com.squareup.util.tuple

/** Six values held together. */
data class Sextuple<out A, out B, out C, out D, out E, out F>(
  @JvmField val first: A,
  @JvmField val second: B,
  @JvmField val third: C,
  @JvmField val fourth: D,
  @JvmField val fifth: E,
  @JvmField val sixth: F
)
