package com.squareup.util.tuple

/** Four values held together. */
data class Quartet<out A, out B, out C, out D>(
  @JvmField val first: A,
  @JvmField val second: B,
  @JvmField val third: C,
  @JvmField val fourth: D
)
