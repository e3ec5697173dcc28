package com.squareup.ui.buyer.tip

import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.BuyerSpots
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Creates the view for the tip screen, and the input view for the custom tip screen.
 */
class TipScreenViewFactory @Inject constructor(
  tipFactory: TipCoordinator.Factory,
  tipInputFactory: TipInputCoordinator.Factory
) : AbstractWorkflowViewFactory(
    bindLayout(
        TipScreen.KEY,
        R.layout.tip_view,
        hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
        coordinatorForScreens = tipFactory::create
    ),
    bindLayout(
        TipInputScreen.KEY,
        R.layout.buyer_input_view,
        hint = ScreenHint(spot = BuyerSpots.BUYER_RIGHT),
        coordinatorForScreens = tipInputFactory::create
    )
)
