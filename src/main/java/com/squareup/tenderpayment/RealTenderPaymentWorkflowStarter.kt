/*
 * Starts the tender payment workflow through TenderPaymentReactor, either from a config or from a
 * snapshot. It then exposes the result as a core workflow whose state is a screen state. Both
 * overloads share toScreen, which follows only the current subworkflow's state stream.
 */
package com.squareup.tenderpayment

import com.squareup.container.ContainerLayering
import java.io.IOException
import javax.inject.Inject
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow
import shadow.com.squareup.workflow.rx1.switchMapState
import shadow.com.squareup.workflow.rx1.toCoreWorkflow

class RealTenderPaymentWorkflowStarter @Inject constructor(
  private val reactor: TenderPaymentReactor
) : TenderPaymentScreenWorkflowStarter {

  override fun start(
    args: TenderPaymentConfig
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, TenderPaymentResult> =
    reactor.startWorkflow(args).toScreen()

  /**
   * The declared IOException lets Java callers handle failure while restoring from a snapshot.
   */
  @Throws(IOException::class)
  override fun start(
    snapshot: Snapshot
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, TenderPaymentResult> =
    reactor.startWorkflow(snapshot).toScreen()

  /**
   * switchMapState drops the previous subworkflow's stream whenever a new TenderPaymentState
   * arrives, so only the current subworkflow's screens are emitted.
   */
  private fun shadow.com.squareup.workflow.rx1.Workflow<out TenderPaymentState, *, out TenderPaymentResult>.toScreen():
      Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, TenderPaymentResult> =
    switchMapState { it.subWorkflow.state }
        .toCoreWorkflow()
}
