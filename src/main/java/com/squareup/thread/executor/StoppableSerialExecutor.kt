package com.squareup.thread.executor

/** A [SerialExecutor] that can be stopped; after [shutdown] it drops what it is given. */
interface StoppableSerialExecutor : SerialExecutor {
  fun shutdown()
}
