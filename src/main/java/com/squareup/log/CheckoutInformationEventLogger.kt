/*
 * Declares the calls that record a checkout information event: starting, taps, screens, email
 * capture, end-time updates, and finishing with a tender type or cancelling.
 */
package com.squareup.log

import com.squareup.log.fastcheckout.CheckoutInformationEvent

interface CheckoutInformationEventLogger {
    fun startCheckoutIfHasNot()
    fun tap()
    fun showScreen()
    fun userProvideEmail(transactionAmount: Long, billServerId: String)
    fun updateTentativeEndTime()
    fun finishCheckout(
        tenderType: CheckoutInformationEvent.TenderType,
        billServerId: String,
        forceUpdateEndTime: Boolean
    )
    fun cancelCheckout()

    fun setEmailOnFile(emailOnFile: Boolean)
}
