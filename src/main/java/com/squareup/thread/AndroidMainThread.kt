/*
 * Provides a main-thread executor that posts work through a Handler on the Android main looper.
 * The private constructor means instances are made only through create, which passes each one to
 * ExecutorRegistry.register.
 */
package com.squareup.thread

import android.os.Handler
import android.os.Looper
import com.squareup.thread.executor.ExecutorRegistry
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.StoppableHandlerExecutor
import kotlin.jvm.JvmStatic

/** Implementation of MainThread backed by the Android main looper. */
internal class AndroidMainThread private constructor()
  : StoppableHandlerExecutor(Handler(Looper.getMainLooper()), false),
  MainThread {

  companion object {
    @JvmStatic
    fun create(): AndroidMainThread {
      return ExecutorRegistry.register(AndroidMainThread())
    }
  }
}
