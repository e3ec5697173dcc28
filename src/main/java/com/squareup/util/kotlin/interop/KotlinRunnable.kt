package com.squareup.util.kotlin.interop

/** A task that takes one value, for Java callers of Kotlin code that wants `(T) -> Unit`. */
interface KotlinRunnable<T> {
  fun run(t: T)
}
