package com.squareup.opentickets

/**
 * API to start and stop the scheduler (background job) that fetches the list of tickets.
 */
interface TicketsSweeperManager {

    /** Starts a sync process in the background */
    fun schedulePeriodicSync()
    /** Stops a sync process in the background */
    fun stopSyncing()

    /**
     * Both calls are ignored, so no background ticket fetching ever runs.
     */
    object NoOp : TicketsSweeperManager {

        override fun schedulePeriodicSync() {
        }

        override fun stopSyncing() {
        }
    }
}
