/*
 * Gathers the payment and separated-printouts view factories into one composite factory for the
 * main POS screens.
 */
package com.squareup.ui.main

import com.squareup.separatedprintouts.api.SeparatedPrintoutsViewFactory
import com.squareup.tenderpayment.PaymentViewFactory
import javax.inject.Inject
import shadow.com.squareup.workflow.CompositeViewFactory

open class PosMainViewFactory @Inject constructor(
  paymentViewFactory: PaymentViewFactory,
  separatedPrintoutsViewFactory: SeparatedPrintoutsViewFactory
) : CompositeViewFactory(
    paymentViewFactory, separatedPrintoutsViewFactory
)
