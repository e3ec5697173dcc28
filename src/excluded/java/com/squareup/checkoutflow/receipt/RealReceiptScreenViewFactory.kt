/*
 * Connects each receipt-flow screen key to the view that shows it. Three screens bind a layout
 * resource to a coordinator built by the matching injected factory's create method. The error
 * dialog screen is bound as a dialog built by its own factory. All three layout screens carry the
 * same hint placing them in the buyer's right-hand spot.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteCoordinator
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteScreen
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogFactory
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogScreen
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputCoordinator
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputScreen
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionCoordinator
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.BuyerSpots
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractViewFactory
import shadow.com.squareup.workflow.ScreenHint

/**
 * Extends AbstractViewFactory with the four bindings and implements ReceiptScreenViewFactory, so
 * callers receive it through that interface. A new receipt screen needs its own binding added
 * here. The input screen uses the buyer_input_view layout, not a receipt-named one.
 */
class RealReceiptScreenViewFactory @Inject constructor(
  receiptSelectionFactory: ReceiptSelectionCoordinator.Factory,
  receiptInputFactory: ReceiptInputCoordinator.Factory,
  receiptCompleteFactory: ReceiptCompleteCoordinator.Factory,
  receiptErrorDialogFactoryFactory: ReceiptErrorDialogFactory.Factory
) : AbstractViewFactory(
    bindLayout(
        ReceiptSelectionScreen.KEY,
        R.layout.receipt_selection_view,
        ScreenHint(
            buyerSpot = BuyerSpots.BUYER_RIGHT
        ), factory = receiptSelectionFactory::create
    ),
    bindLayout(
        ReceiptInputScreen.KEY,
        R.layout.buyer_input_view,
        ScreenHint(buyerSpot = BuyerSpots.BUYER_RIGHT),
        factory = receiptInputFactory::create
    ),
    bindLayout(
        ReceiptCompleteScreen.KEY,
        R.layout.receipt_complete_view,
        ScreenHint(buyerSpot = BuyerSpots.BUYER_RIGHT),
        factory = receiptCompleteFactory::create
    ),
    bindDialog(
        ReceiptErrorDialogScreen.KEY,
        receiptErrorDialogFactoryFactory::create
    )
), ReceiptScreenViewFactory
