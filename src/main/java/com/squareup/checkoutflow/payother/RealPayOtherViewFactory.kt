package com.squareup.checkoutflow.payother

import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

/**
 * Maps the pay-other screen to its layout, with a fresh layout runner for each inflated view.
 */
class RealPayOtherViewFactory @Inject constructor(
  layoutRunnerFactory: PayOtherLayoutRunner.Factory
) : AbstractWorkflowViewFactory(
    AbstractWorkflowViewFactory.bindLayout(
        PayOtherScreen::class, R.layout.pay_other_view,
        runnerConstructor = layoutRunnerFactory::create
    )
), PayOtherViewFactory
