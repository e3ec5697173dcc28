package com.squareup.opentickets

import android.view.View

interface UnsyncedOpenTicketsSpinner {

    /** Display spinner for offline staff who has unsynced tickets */
    fun showSpinner(show: Boolean)

    /** Initial Setup of the spinner */
    fun setUpSpinner(view: View)

    /**
     * Setup is a silent no-op, but showing or hiding the spinner throws.
     */
    object NoOp : UnsyncedOpenTicketsSpinner {

        override fun showSpinner(show: Boolean) {
            // Throws even when show is false, so callers must not call this at all.
            throw UnsupportedOperationException("Should not be able to display glass spinner for checking open tickets")
        }

        override fun setUpSpinner(view: View) {
        }
    }
}
