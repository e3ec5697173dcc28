package com.squareup.opentickets

import com.squareup.ui.ticket.TicketsListSchedulerListener
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/** API to schedule the sync in the tickets list */
interface TicketsListScheduler : Scoped {

    /** Sets a callback that is notified when the synchronization is finished */
    fun setCallback(listener: TicketsListSchedulerListener)
    /** Starts a synchronization periodically */
    fun startPeriodicSync()
    /** Stops a synchronization in the tickets list */
    fun stopSyncing()
    /** Starts a synchronization in the tickets list */
    fun syncOnce()

    /**
     * Every method silently does nothing, so a registered callback is never notified.
     */
    object NoOp : TicketsListScheduler {
        override fun setCallback(listener: TicketsListSchedulerListener) {
        }

        override fun startPeriodicSync() {
        }

        override fun stopSyncing() {
        }

        override fun syncOnce() {
        }

        // Safe to register in a Mortar scope because entering and exiting do nothing.
        override fun onEnterScope(scope: MortarScope) {
        }

        override fun onExitScope() {
        }
    }
}
