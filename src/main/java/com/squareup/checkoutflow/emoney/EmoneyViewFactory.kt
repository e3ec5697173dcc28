/*
 * Maps each emoney screen key to the way its view is built. Two keys get a layout, a spot hint and
 * a coordinator factory, and two get a dialog factory. Only the payment processing layout receives
 * the injected @EmoneyPaymentProcessing inflater, while brand selection passes none. Swapping that
 * binding, for example to NightModeInflater, therefore changes only the payment processing view.
 */
package com.squareup.checkoutflow.emoney

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionCoordinator
import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionScreen
import com.squareup.checkoutflow.emoney.miryo.MiryoCancelDialogFactory
import com.squareup.checkoutflow.emoney.miryo.MiryoCancelScreen
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCancelDialogFactory
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCancelScreen
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingCoordinator
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen
import com.squareup.container.spot.Spots
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.BuyerSpots
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.InflaterDelegate
import shadow.com.squareup.workflow.ScreenHint

/**
 * Brand selection is placed in the RIGHT spot and payment processing in the BUYER_RIGHT spot. The
 * processing cancel and Miryo cancel screens are built as dialogs by their factories, not inflated
 * from layouts.
 */
class EmoneyViewFactory @Inject internal constructor(
  emoneyBrandSelectionFactory: EmoneyBrandSelectionCoordinator.Factory,
  emoneyPaymentProcessingFactory: EmoneyPaymentProcessingCoordinator.Factory,
  emoneyPaymentProcessingDialogFactory: EmoneyPaymentProcessingCancelDialogFactory.Factory,
  miryoCancelDialogFactory: MiryoCancelDialogFactory.Factory,
  @EmoneyPaymentProcessing emoneyPaymentProcessingScreenInflater: InflaterDelegate
) : AbstractWorkflowViewFactory(
  bindLayout(
      EmoneyBrandSelectionScreen.KEY,
      R.layout.emoney_brand_selection,
      hint = ScreenHint(spot = Spots.RIGHT),
      coordinatorForScreens = emoneyBrandSelectionFactory::create
  ),
  bindLayout(
      EmoneyPaymentProcessingScreen.KEY,
      R.layout.emoney_payment_validation,
      hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
      inflater = emoneyPaymentProcessingScreenInflater,
      coordinatorForScreens = emoneyPaymentProcessingFactory::create
  ),
  bindDialog(
      EmoneyPaymentProcessingCancelScreen.KEY,
      emoneyPaymentProcessingDialogFactory::create
  ),
  bindDialog(
      MiryoCancelScreen.KEY,
      miryoCancelDialogFactory::create
  )
)
