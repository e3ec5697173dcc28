/*
 * Owns one app-scoped background HandlerThread for file IO, started during construction. It
 * exposes that thread as an Executor that posts to its looper and as a ThreadEnforcer.
 */
package com.squareup.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.enforcer.ThreadEnforcer
import java.util.concurrent.Executor
import javax.inject.Inject

/** The canonical background thread for file IO. */
@SingleIn(AppScope::class)
class FileThreadHolder @Inject constructor() {
  val handlerThread = HandlerThread("Sq--FileIO", Process.THREAD_PRIORITY_BACKGROUND).apply {
    start()
  }

  /**
   * Must follow the start call above, because an unstarted HandlerThread has no looper.
   */
  private val handler = Handler(handlerThread.looper)

  val executor: Executor = object : Executor {
    override fun execute(command: Runnable) {
      handler.post(command)
    }
  }

  val enforcer: ThreadEnforcer = ThreadEnforcer { handlerThread }
}
