package com.squareup.opentickets

import com.squareup.shared.catalog.models.CatalogTicketTemplate
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import com.squareup.util.allMethodsThrowUnsupportedOperation
import io.reactivex.Single
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Provides API for interacting with predefined [CatalogTicketTemplate]s which are organized by their
 * hierarchy under [LibraryEntry].
 */
interface PredefinedTickets : Scoped {

    /** Returns all [LibraryEntry]s flatten in a list including nested ones */
    fun getAllTicketGroups(): Single<List<LibraryEntry>>

    /**
     * Returns all available [CatalogTicketTemplate]s
     */
    fun getAllAvailableTicketTemplates(): Single<List<CatalogTicketTemplate>>

    /**
     * Returns all [CatalogTicketTemplate]s that are available in a particular ticket group
     */
    fun getAvailableTicketTemplatesForGroup(ticketGroupId: String): Single<List<CatalogTicketTemplate>>

    /**
     * Updates the cached count of available templates in this ticket group
     */
    fun updateAvailableTemplateCountForGroup(ticketGroupId: String)

    object NoOp : PredefinedTickets {
        // Every call is forwarded to a proxy that throws UnsupportedOperationException, so using
        // this implementation at all, even entering a Mortar scope, fails loudly instead of
        // quietly returning empty results.
        private val delegate: PredefinedTickets =
            allMethodsThrowUnsupportedOperation(PredefinedTickets::class.java)

        // Throws rather than returning an empty Single; callers get no error signal through Rx.
        override fun getAllTicketGroups(): Single<List<LibraryEntry>> {
            return delegate.getAllTicketGroups()
        }

        override fun getAllAvailableTicketTemplates(): Single<List<CatalogTicketTemplate>> {
            return delegate.getAllAvailableTicketTemplates()
        }

        override fun getAvailableTicketTemplatesForGroup(ticketGroupId: String): Single<List<CatalogTicketTemplate>> {
            return delegate.getAvailableTicketTemplatesForGroup(ticketGroupId)
        }

        // Unlike the cache no-op, updating the count also throws here.
        override fun updateAvailableTemplateCountForGroup(ticketGroupId: String) {
            delegate.updateAvailableTemplateCountForGroup(ticketGroupId)
        }

        // Registering this in a Mortar scope throws on entry, so it must never be registered as a
        // scoped service.
        override fun onEnterScope(p0: MortarScope) {
            delegate.onEnterScope(p0)
        }

        override fun onExitScope() {
            delegate.onExitScope()
        }
    }
}
