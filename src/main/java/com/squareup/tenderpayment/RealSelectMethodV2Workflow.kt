/*
 * Exposes the select-method screen workflow through the V2 interface by wrapping the injected
 * starter in one adapter, which is built once per instance.
 */
package com.squareup.tenderpayment

import com.squareup.container.PosLayering
import javax.inject.Inject
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacyintegration.ScreenWorkflowAdapter

class RealSelectMethodV2Workflow @Inject constructor(
  selectMethodScreenWorkflowStarter: SelectMethodScreenWorkflow.Starter
) : SelectMethodV2Workflow {

  /**
   * Both constructor arguments are the same starter's start reference. Every asStatefulWorkflow
   * call returns this one adapter rather than a new one.
   */
  private val workflow = ScreenWorkflowAdapter<
      SelectMethodScreenWorkflow.StartArgs,
      TenderPaymentResult,
      Map<out PosLayering, Screen<*, *>>
      >(
      selectMethodScreenWorkflowStarter::start, selectMethodScreenWorkflowStarter::start
  )

  override fun asStatefulWorkflow(): ScreenWorkflowAdapter<
      SelectMethodScreenWorkflow.StartArgs,
      TenderPaymentResult,
      Map<out PosLayering, Screen<*, *>>
      > {
    return workflow
  }
}
