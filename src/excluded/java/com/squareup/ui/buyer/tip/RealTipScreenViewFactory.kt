/*
 * Binds the two buyer tip screens to their layouts. Each key gets a layout, a ScreenHint that pads
 * the body on the buyer-right side, and a coordinator made by the matching injected factory. Only
 * the tip screen hides the action bar.
 */
package com.squareup.ui.buyer.tip

import com.squareup.sdk.reader.api.R
import com.squareup.ui.buyer.BuyerSpots
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractViewFactory
import shadow.com.squareup.workflow.ScreenHint

class RealTipScreenViewFactory @Inject constructor(
  tipFactory: TipCoordinator.Factory,
  tipInputFactory: TipInputCoordinator.Factory
) : TipScreenViewFactory, AbstractViewFactory(
    bindLayout(TipScreen.KEY, R.layout.tip_view,
        ScreenHint(bodyPadding = BuyerSpots.BUYER_RIGHT, hideActionBar = true)) {
      tipFactory.create(it)
    },
    bindLayout(TipInputScreen.KEY, R.layout.buyer_input_view,
        ScreenHint(bodyPadding = BuyerSpots.BUYER_RIGHT)) {
      tipInputFactory.create(it)
    }
    )
