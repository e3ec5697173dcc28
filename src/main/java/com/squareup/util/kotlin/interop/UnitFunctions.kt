@file:JvmName("UnitFunctions")

package com.squareup.util.kotlin.interop

/*
 * Utility methods to make converting Java Runnable, KotlinRunnable and KotlinRunnable2
 * into Kotlin functions easier.
 */

fun kotlinRunnable(runnable: Runnable): () -> Unit = { runnable.run() }

/**
 * The returned lambda calls run on every invocation, so side effects repeat each time it is
 * invoked.
 */
fun <T> kotlinRunnable(runnable: KotlinRunnable<T>): (T) -> Unit = { t ->
  runnable.run(t)
}

fun <T1, T2> kotlinRunnable(runnable: KotlinRunnable2<T1, T2>): (T1, T2) -> Unit = { t, u ->
  runnable.run(t, u)
}
