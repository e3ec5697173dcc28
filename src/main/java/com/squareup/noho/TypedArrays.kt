package com.squareup.noho

import android.content.res.TypedArray
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/** Runs [block] on this array once, then recycles it (also when [block] throws). */
@OptIn(ExperimentalContracts::class)
inline fun <R> TypedArray.withValue(block: TypedArray.() -> R): R {
  contract { callsInPlace(block, InvocationKind.EXACTLY_ONCE) }
  try {
    return block()
  } finally {
    recycle()
  }
}
