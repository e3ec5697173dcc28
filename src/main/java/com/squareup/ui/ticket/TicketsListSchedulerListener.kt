package com.squareup.ui.ticket

/** Given to the open tickets list's scheduler, which calls it back as the list syncs. */
interface TicketsListSchedulerListener
