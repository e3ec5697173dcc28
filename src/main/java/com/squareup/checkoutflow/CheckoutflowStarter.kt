/*
 * Declares how a checkout workflow is created, either fresh from a tender payment configuration or
 * restored from a snapshot. Both paths produce layered screens and end with a checkout result.
 */
package com.squareup.checkoutflow

import com.squareup.container.ContainerLayering
import com.squareup.tenderpayment.TenderPaymentConfig
import java.io.IOException
import shadow.com.squareup.workflow.ScreenState
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.Workflow

interface CheckoutflowStarter {
  fun start(args: CheckoutflowConfig): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, CheckoutResult>
  /**
   * Restoring may fail with IOException if the snapshot bytes cannot be read.
   */
  @Throws(IOException::class)
  fun start(snapshot: Snapshot): Workflow<ScreenState<Map<out ContainerLayering, Screen<*, *>>>, *, CheckoutResult>
  data class CheckoutflowConfig(val tenderConfig: TenderPaymentConfig)
}
