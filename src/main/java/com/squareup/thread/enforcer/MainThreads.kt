package com.squareup.thread.enforcer

/** Throws [IllegalThreadStateException] unless called on the main thread. */
fun checkMainThread() = AndroidMainThreadEnforcer.confine()
