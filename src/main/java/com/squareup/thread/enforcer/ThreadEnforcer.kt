package com.squareup.thread.enforcer

/**
 * Verifies the thread which code is being run on. Allows more
 * expressive checks and allows classes to be passed around without resorting to passing
 * raw references to thread objects.
 *
 *
 *
 *
 * Allows one to enforce certain threads are running or not running certain code.
 */
interface ThreadEnforcer {
    /**
     * True only when the calling thread is the one this enforcer targets; forbid and confine both
     * rest on this answer.
     */
    fun isTargetThread(): Boolean

    fun forbid() {
        forbid("Operation not allowed on this thread!")
    }

    /**
     * Throws IllegalThreadStateException when called on the target thread; returns normally
     * otherwise.
     */
    fun forbid(message: String) {
        if (isTargetThread()) {
            throw IllegalThreadStateException(message)
        }
    }

    fun confine() {
        confine("Operation not performed on required thread!")
    }

    /**
     * Throws IllegalThreadStateException when called off the target thread.
     */
    fun confine(message: String) {
        if (!isTargetThread()) {
            throw IllegalThreadStateException(message)
        }
    }

    companion object {
        /**
         * The lambda is called on every check, so the target thread can be supplied after
         * construction.
         */
        operator fun invoke(targetThread: () -> Thread): ThreadEnforcer =
            object : ThreadEnforcer {
                override fun isTargetThread(): Boolean =
                    Thread.currentThread() === targetThread()
            }
    }
}
