package com.squareup.opentickets

import com.squareup.shared.catalog.synthetictables.LibraryEntry

/** Provides API for caching available template count in ticket group */
interface AvailableTemplateCountCache {

    /**
     * Returns available templates count cached for this ticket group entity
     */
    fun getAvailableTemplateCountForGroup(ticketGroup: LibraryEntry): Int

    /**
     * Caches the new count of available templates for the given ticket group
     */
    fun updateAvailableTemplateCountForGroup(
        ticketGroupId: String,
        count: Int
    )

    /** Clears cached data */
    fun clear()

    object NoOp : AvailableTemplateCountCache {
        // Zero regardless of any earlier update, since nothing is cached.
        override fun getAvailableTemplateCountForGroup(ticketGroup: LibraryEntry): Int = 0

        override fun updateAvailableTemplateCountForGroup(
            ticketGroupId: String,
            count: Int
        ) {
        }

        override fun clear() {
        }
    }
}
