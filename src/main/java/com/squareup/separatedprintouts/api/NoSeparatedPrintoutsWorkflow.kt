package com.squareup.separatedprintouts.api

import com.squareup.container.PosLayering
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * The separated printouts flow of the apps that print none: nothing starts it, it would show no
 * screen, and no sale has printouts for it.
 */
class NoSeparatedPrintoutsWorkflow @Inject constructor() :
    StatelessWorkflow<SeparatedPrintoutsInput, SeparatedPrintoutsWorkflowResult, Map<PosLayering, Screen<*, *>>>(),
    SeparatedPrintoutsWorkflow, HasSeparatedPrintouts {
  override fun hasPrintoutsWithPaperReceipt(): Boolean = false

  override fun hasPrintoutsWithNoPaperReceipt(): Boolean = false

  override fun render(
    props: SeparatedPrintoutsInput,
    context: RenderContext<Nothing, SeparatedPrintoutsWorkflowResult>
  ): Map<PosLayering, Screen<*, *>> = emptyMap()
}
