/*
 * Maps each receipt-flow screen to the view that shows it by passing a fixed list of bindings to
 * AbstractWorkflowViewFactory when the object is constructed. Five screens are bound to a layout
 * resource plus a coordinator or runner made by an injected factory, and the error screen is bound
 * to a dialog made by its own factory. The constructor parameters only supply those factory method
 * references, and the class keeps no fields or state of its own.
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
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptCoordinator
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptScreen
import com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner.ReceiptSmsMarketingSpinnerLayoutRunner
import com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner.ReceiptSmsMarketingSpinnerScreen
import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.BuyerSpots
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.ScreenHint

/**
 * Four layout bindings are keyed by the screen's KEY, carry a ScreenHint for
 * BuyerSpots.BUYER_RIGHT and take a coordinatorForScreens factory. The SMS marketing spinner is
 * keyed by its Kotlin class instead, uses runnerConstructor and passes no hint. To add a receipt
 * screen, add its factory as a parameter here and a matching bind call below, because the
 * factories reach the bindings only through these parameters.
 */
class ReceiptScreenViewFactory @Inject constructor(
  receiptSelectionFactory: ReceiptSelectionCoordinator.Factory,
  receiptInputFactory: ReceiptInputCoordinator.Factory,
  receiptCompleteFactory: ReceiptCompleteCoordinator.Factory,
  receiptSmsMarketingSpinnerLayoutRunnerFactory: ReceiptSmsMarketingSpinnerLayoutRunner.Factory,
  receiptSmsMarketingPromptFactory: ReceiptSmsMarketingPromptCoordinator.Factory,
  receiptErrorDialogFactoryFactory: ReceiptErrorDialogFactory.Factory
) : AbstractWorkflowViewFactory(
    bindLayout(
        ReceiptSelectionScreen.KEY,
        layoutId = R.layout.receipt_selection_view,
        hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
        coordinatorForScreens = receiptSelectionFactory::create
    ),
    bindLayout(
        ReceiptInputScreen.KEY,
        layoutId = R.layout.buyer_input_view,
        hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
        coordinatorForScreens = receiptInputFactory::create
    ),
    bindLayout(
        ReceiptCompleteScreen.KEY,
        layoutId = R.layout.receipt_complete_view,
        hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
        coordinatorForScreens = receiptCompleteFactory::create
    ),
    bindLayout(
        ReceiptSmsMarketingSpinnerScreen::class,
        layoutId = R.layout.receipt_sms_marketing_spinner_view,
        runnerConstructor = receiptSmsMarketingSpinnerLayoutRunnerFactory::create
    ),
    bindLayout(
        ReceiptSmsMarketingPromptScreen.KEY,
        layoutId = R.layout.receipt_sms_marketing_prompt_view,
        hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
        coordinatorForScreens = receiptSmsMarketingPromptFactory::create
    ),
    bindDialog(ReceiptErrorDialogScreen.KEY, receiptErrorDialogFactoryFactory::create)
)
