/*
 * Builds a coroutine dispatcher on a Handler for the main looper. Its immediate form runs work in
 * place when already on the main thread.
 */
package com.squareup.container

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

fun getMainImmediateDispatcher(): CoroutineDispatcher {
  val mainLooperHandler = Handler(Looper.getMainLooper())
  return mainLooperHandler.asCoroutineDispatcher("main").immediate
}
