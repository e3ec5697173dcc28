/*
 * Runs one-shot timers for native code on a single java.util.Timer thread, tracking each pending
 * timer by id in timers. startTimer schedules a task and returns its id; when the task fires,
 * execute calls back into native code only if the id is still tracked and the API is not stopped.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t
import com.squareup.cardreader.lcr.TimerNative
import shadow.timber.log.Timber
import java.util.Timer
import java.util.TimerTask

internal class TimerApiV2 : TimerPointerProvider, CanReset, TimerApi {

    override fun timerPointer(): SWIGTYPE_p_crs_timer_api_t {
        return timerApi
    }

    private lateinit var timerApi: SWIGTYPE_p_crs_timer_api_t
    private val timer: Timer = Timer()
    private val timers: MutableMap<Long, ExpiredTimer> = mutableMapOf()

    companion object {

        // Shared by all instances; the first id handed out is 1.
        private var timerIdCounter = 0L
    }

    private var stopped: Boolean = false

    fun initialize() {
        Timber.d("initialize")
        stopped = false
        val timerApi = TimerNative.initialize_timer_api(this)
        this.timerApi = timerApi
    }

    @Synchronized override fun resetIfInitilized() {
        // Pending tasks are not cancelled: when they run, execute returns early, and after a later
        // initialize their ids are no longer in timers, so they still never fire.
        stopped = true
        timers.clear()
    }

    @Synchronized override fun startTimer(delayInMillis: Int, methodPtr: Long, contextPtr: Long): Long {
        val nextTimerId = ++timerIdCounter

        val timerTask = ExpiredTimer(nextTimerId, methodPtr, contextPtr)

        timer.schedule(timerTask, delayInMillis.toLong())

        timers[timerTask.timerId] = timerTask

        return timerTask.timerId
    }

    @Synchronized override fun stopTimer(stopTimerId: Long) {
        // Throws if the id already fired, was already stopped, or was cleared by reset.
        timers.remove(stopTimerId)?.cancel()
                ?: throw IllegalStateException(String.format("No timer with id %d running!", stopTimerId))
    }

    private fun execute(timer: ExpiredTimer) {
        if (stopped) {
            return
        }

        // The lock is released while the native callback runs and retaken only to drop the id.
        if (synchronized(this) { timers.containsKey(timer.timerId) }) {
            TimerNative.on_timer_expired(timer.methodPtr, timer.contextPtr, timer.timerId)
            synchronized(this) { timers.remove(timer.timerId) }
        }
    }

    inner class ExpiredTimer(val timerId: Long, val methodPtr: Long, val contextPtr: Long) : TimerTask() {
        override fun run() {
            execute(this)
        }
    }
}
