/*
 * Tells the link-debit-card workflow how to display its screens. The entry and result screens each
 * inflate a layout driven by a coordinator, and the app-update screen is built as a dialog. Each
 * binding pairs a screen KEY with how to build its view.
 */
package com.squareup.debitcard

import com.squareup.sdk.reader.api.R
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import javax.inject.Inject

class RealLinkDebitCardViewFactory @Inject constructor(
  linkDebitCardEntryFactory: LinkDebitCardEntryCoordinator.Factory
) : LinkDebitCardViewFactory(
    AbstractWorkflowViewFactory.bindLayout(
        LinkDebitCardEntryScreen.KEY,
        layoutId = R.layout.link_debit_card_view,
        coordinatorForScreens = linkDebitCardEntryFactory::create
    ),
    AbstractWorkflowViewFactory.bindLayout(
        LinkDebitCardResultScreen.KEY,
        layoutId = R.layout.link_debit_card_result_view,
        coordinatorForScreens = ::LinkDebitCardResultCoordinator
    ),
    AbstractWorkflowViewFactory.bindDialog(
        LinkDebitCardAppUpdateDialogScreen.KEY,
        dialogForScreen = ::LinkDebitCardAppUpdateDialogFactory
    )
)
