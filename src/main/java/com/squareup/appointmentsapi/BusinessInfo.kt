package com.squareup.appointmentsapi

/** What the Appointments flow knows about the business: whether it offers services at all. */
data class BusinessInfo(val hasServices: Boolean)
