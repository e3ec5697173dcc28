package com.squareup.anrchaperone

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.annotation.VisibleForTesting
import com.squareup.thread.executor.SerialExecutor
import com.squareup.util.Clock
import javax.inject.Inject

/**
 * Police future ANRs based on the [MessageQueue] that only report if the app is visible.
 *
 * [chaperoneThread] is a thread dedicated only to watching our app, it's also used to deliver
 * messages to the [mainThread].
 *
 * MAIN_THREAD_TICK_MS+CHAPERONE_TICK_MS: The combination of those two ticks determines the polling
 * rate.
 *
 * CHAPERONE_TICK_TOLERANCE_MS: How late a chaperone tick may be before an ANR is ignored.
 */
class AnrChaperone @VisibleForTesting constructor(
  private val mainThread: Handler,
  private val chaperoneThread: SerialExecutor,
  private val clock: Clock,
  private val application: Application
) {
  /**
   * Written on the main thread and read on the chaperone thread, hence volatile.
   */
  @VisibleForTesting
  @Volatile var mainThreadLastUpdate: Long = 0

  @Volatile
  private var stopping = false

  private val visibilityTracker = VisibilityTracker()

  @Inject
  constructor(
    @AnrChaperoneModule.Chaperone chaperoneThread: SerialExecutor,
    clock: Clock,
    application: Application
  ) : this(Handler(Looper.getMainLooper()), chaperoneThread, clock, application)

  fun supervise(callback: () -> Unit) {
    application.registerActivityLifecycleCallbacks(visibilityTracker)

    // This is hitting the main thread periodically and checks under which clock it is hit.
    val mainThreadTick = object : Runnable {
      override fun run() {
        // Removing pending copies first keeps a single tick queued even when a front-of-queue post
        // also runs it.
        mainThread.removeCallbacks(this)
        mainThreadLastUpdate = clock.uptimeMillis
        if (!stopping) mainThread.postDelayed(this, MAIN_THREAD_TICK_MS)
      }
    }.apply { run() }

    // Start a chaperone tick that will be reposted until the chaperone stops
    // The purpose is to be able to see loss of synchro due to CPU pressure.
    chaperoneThread.post(object : Runnable {
      private var lastANR: Long = -1
      private var chaperoneLastUpdate: Long = 0L

      override fun run() {
        val now = clock.uptimeMillis
        val chaperoneLag = now - mainThreadLastUpdate
        val lastChaperoneTickDelay = now - chaperoneLastUpdate
        // Recorded before the stopping check so the delay measurement stays current.
        chaperoneLastUpdate = now

        if (stopping) return

        // The main thread has not ticked for at least 5000 ms.
        if (chaperoneLag >= ANR_DELAY_MS) {
          // Skips reporting the same stall twice, and skips it when this tick ran later than 1500
          // ms after the last, since CPU starvation then makes the lag unreliable.
          val isChaperoneAccurate =
            lastANR != mainThreadLastUpdate &&
                lastChaperoneTickDelay <= CHAPERONE_TICK_MS + CHAPERONE_TICK_TOLERANCE_MS

          if (isChaperoneAccurate && !Debug.isDebuggerConnected() && isVisible()) {
            lastANR = mainThreadLastUpdate
            // Stops before calling back, so at most one ANR is reported per supervise call.
            stop()
            callback()
          }
          chaperoneThread.executeDelayed(this, CHAPERONE_TICK_MS)
        } else {
          // Redundance of the chaperone: each tick has the ability to piggyback on the main thread.
          // It might cover some ANRs a little bit longer.
          val mainThreadDelay = (ANR_DELAY_MS - chaperoneLag).let {
            // Wakes just as the 5000 ms limit would be reached, capped at 1000 ms; e.g. a lag of
            // 4300 ms gives 700 ms.
            if (it in 1..CHAPERONE_TICK_MS) it else CHAPERONE_TICK_MS
          }

          // After 3000 ms without a tick, the tick is pushed ahead of queued main thread work so a
          // merely busy queue does not look like an ANR.
          if (chaperoneLag > MOVE_TO_MAIN_THREAD_FRONT_MS) {
            mainThread.postAtFrontOfQueue(mainThreadTick)
          }

          chaperoneThread.executeDelayed(this, mainThreadDelay)
        }
      }
    })
  }

  // The ANR is suppressed if the app is not visible
  private fun isVisible(): Boolean {
    val info = retrieveProcessInfo()
    return if (info != null) {
      // Lower importance values mean more important; anything visible or in the foreground counts.
      info.importance <= RunningAppProcessInfo.IMPORTANCE_VISIBLE
    } else {
      // Falls back to lifecycle counting when the process list is unavailable.
      visibilityTracker.hasVisibleActivities
    }
  }

  private fun retrieveProcessInfo(): RunningAppProcessInfo? {
    val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    try {
      val processes = am.runningAppProcesses ?: return null
      val pid = Process.myPid()
      for (processInfo in processes) {
        if (processInfo.pid == pid) {
          return processInfo
        }
      }
    } catch (exception: SecurityException) {
      return null
    }

    return null
  }

  fun stop() {
    application.unregisterActivityLifecycleCallbacks(visibilityTracker)
    stopping = true
  }

  private companion object {
    const val ANR_DELAY_MS = 5_000L
    const val CHAPERONE_TICK_MS = 1_000L
    const val MAIN_THREAD_TICK_MS = 1_000L
    const val CHAPERONE_TICK_TOLERANCE_MS = 500L
    const val MOVE_TO_MAIN_THREAD_FRONT_MS = 3_000L
  }
}
