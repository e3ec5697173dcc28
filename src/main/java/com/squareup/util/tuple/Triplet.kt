package com.squareup.util.tuple

/** Three values held together, as [Pair] holds two. */
data class Triplet<out A, out B, out C>(@JvmField val first: A, @JvmField val second: B, @JvmField val third: C)
