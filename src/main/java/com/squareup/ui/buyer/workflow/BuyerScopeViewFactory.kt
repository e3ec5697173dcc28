package com.squareup.ui.buyer.workflow

import com.squareup.container.spot.Spots
import com.squareup.sdk.reader.api.R
import com.squareup.separatedprintouts.api.SeparatedPrintoutsViewFactory
import com.squareup.status.StatusLayoutRunner
import com.squareup.status.StatusScreen
import com.squareup.ui.buyer.ForBuyer
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnable
import com.squareup.ui.buyer.storeandforward.StoreAndForwardQuickEnableCoordinator
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory
import shadow.com.squareup.workflow.CompoundWorkflowViewFactory
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.WorkflowViewFactory

/**
 * Aggregates view factories from the buyer scoped workflows and screens.
 */
class BuyerScopeViewFactory @Inject constructor(
    storeAndForwardQuickEnableFactory: StoreAndForwardQuickEnableCoordinator.Factory,
    statusFactory: StatusLayoutRunner.Factory,
    separatedPrintoutsViewFactory: SeparatedPrintoutsViewFactory,
    @ForBuyer viewFactories: Set<@JvmSuppressWildcards WorkflowViewFactory>
) : CompoundWorkflowViewFactory(
        *viewFactories.toTypedArray(),
        separatedPrintoutsViewFactory,
        object : AbstractWorkflowViewFactory(
            bindLayout(
                StoreAndForwardQuickEnable.KEY,
                R.layout.store_and_forward_quick_enable_view,
                hint = ScreenHint(spot = Spots.BELOW),
                coordinatorForScreens = storeAndForwardQuickEnableFactory::create
            ),
            bindLayout(
                StatusScreen::class,
                R.layout.status_view,
                hint = ScreenHint(spot = Spots.RIGHT),
                runnerConstructor = statusFactory::create
            )
        ) {}
)
