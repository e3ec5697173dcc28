/*
 * Binds the select-tender screen key to the select_tender_view layout in the right spot, and
 * builds each view's coordinator through the injected coordinator factory.
 */
package com.squareup.checkoutflow.selecttender

import com.squareup.container.spot.Spots
import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.legacy.Screen

internal class RealSelectTenderViewFactory @Inject constructor(
  selectTenderFactory: SelectTenderCoordinator.Factory
) : AbstractWorkflowViewFactory(
    AbstractWorkflowViewFactory.bindLayout(
        SelectTenderScreenData.KEY,
        R.layout.select_tender_view,
        ScreenHint(spot = Spots.RIGHT)
    ) { selectTenderFactory.create(it) }
),
    SelectTenderViewFactory {

  // This returns true only for the select-tender key and false for any other screen key.
  override fun isInScreen(screenKey: Screen.Key<*, *>): Boolean {
    return SelectTenderScreenData.KEY == screenKey
  }
}
