/*
 * Declares how a TenderPaymentScreenWorkflow is obtained, either started fresh from a
 * TenderPaymentConfig or restored from a saved snapshot. Both return the same screen workflow
 * type, and restoring may throw IOException when the snapshot cannot be read.
 */
package com.squareup.tenderpayment

import com.squareup.container.ContainerLayering
import java.io.IOException
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow

interface TenderPaymentScreenWorkflowStarter {
  /**
   * Starts a new [TenderPaymentScreenWorkflow].
   */
  fun start(
    args: TenderPaymentConfig
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, TenderPaymentResult>

  /**
   * Restores a [TenderPaymentScreenWorkflow] from the given [snapshot].
   */
  @Throws(IOException::class)
  fun start(
    snapshot: Snapshot
  ): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, TenderPaymentResult>
}
