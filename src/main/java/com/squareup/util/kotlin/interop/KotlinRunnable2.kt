package com.squareup.util.kotlin.interop

/** A task that takes two values, for Java callers of Kotlin code that wants `(T1, T2) -> Unit`. */
interface KotlinRunnable2<T1, T2> {
  fun run(t1: T1, t2: T2)
}
