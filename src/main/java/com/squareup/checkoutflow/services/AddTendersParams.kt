package com.squareup.checkoutflow.services

/** What an add-tenders request is sent with: the token of the group its tenders belong to. */
data class AddTendersParams(val tenderGroupToken: String?)
