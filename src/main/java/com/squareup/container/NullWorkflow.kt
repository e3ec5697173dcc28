/*
 * Builds failures for a workflow that must never be invoked.
 */
package com.squareup.container

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Awaiting this Deferred throws the UnsupportedOperationException at once.
 */
internal fun <O : Any> notImplementedDeferred(): Deferred<O> =
  CompletableDeferred<O>().apply { completeExceptionally(notSupported()) }

internal fun notSupported(): Exception =
  UnsupportedOperationException("Null workflow should never be called.")
