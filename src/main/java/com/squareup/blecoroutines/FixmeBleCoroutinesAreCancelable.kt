package com.squareup.blecoroutines

/**
 * Marks code where cancelling the calling coroutine does not cancel the Bluetooth operation it
 * started: the operation goes on, and its callback may still arrive.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class FixmeBleCoroutinesAreCancelable
